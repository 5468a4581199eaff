/*
 * Static setter that assigns the ShopPresenter model to a PiecesPresenter's package-private field.
 */
package unnamed;

import com.melratec.dooz12.mvp.model.ShopPresenter;

public final class PiecesPresenterInjector {
  public static void injectModel(PiecesPresenter instance, ShopPresenter model) {
    instance.model = model;
  }
}
