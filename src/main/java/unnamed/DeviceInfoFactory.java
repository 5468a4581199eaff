package unnamed;

import android.content.Context;

/**
 * Each get() builds a new DeviceInfo and fills both fields from the providers; nothing is cached
 * between calls.
 */
public final class DeviceInfoFactory implements Provider<DeviceInfo> {

    private final Provider2<Context> contextProvider;

    private final Provider2<ChatHelper> reporterProvider;

    public DeviceInfoFactory(Provider2<Context> contextProvider, Provider2<ChatHelper> reporterProvider) {
        this.contextProvider = contextProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override
    public final Object get() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.context = this.contextProvider.get();
        deviceInfo.reporter = this.reporterProvider.get();
        return deviceInfo;
    }
}
