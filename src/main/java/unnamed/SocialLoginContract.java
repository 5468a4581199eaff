/*
 * Presenter contract: attach a view together with its Activity, route activity results, and
 * detach.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public interface SocialLoginContract {
  void attachView(SocialLoginView view, Activity activity);

  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  void detach();
}
