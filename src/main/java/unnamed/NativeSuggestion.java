package unnamed;

import java.io.Serializable;

public final class NativeSuggestion extends Suggestion<NativeCreative> implements Serializable {


    @Override
    final int getCreativeType() {
        // ctaType values 1 to 3 pass through unchanged. Any other value, or none, maps to -1.
        if (getCreative().getCtaType() == null) {
            return -1;
        }
        switch (getCreative().getCtaType()) {
            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            default:
                return -1;
        }
    }
}
