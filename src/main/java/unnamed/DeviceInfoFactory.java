/*
 * Creates a new DeviceInfo on each get() call. It fills that instance's context and reporter
 * fields from the two injected providers, in whatever state those providers return at that moment.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class DeviceInfoFactory implements Provider<DeviceInfo> {

    private final Provider<Context> contextProvider;

    private final Provider<AppLogger> reporterProvider;

    public DeviceInfoFactory(Provider<Context> contextProvider, Provider<AppLogger> reporterProvider) {
        this.contextProvider = contextProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override
    public final DeviceInfo get() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.context = this.contextProvider.get();
        deviceInfo.reporter = this.reporterProvider.get();
        return deviceInfo;
    }
}
