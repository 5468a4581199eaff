/*
 * Wraps a PopupWindow for subclasses, which call setContentView, then prepareWindow before each
 * show, and dismiss to close. prepareWindow applies the background, the wrap-content size and the
 * touch flags, and reattaches the content view. A touch interceptor set up in the constructor
 * closes the window on outside touches. dismiss clears popupWindow in every case, so an instance
 * cannot be shown again afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {

    protected PopupWindow popupWindow;
    /**
     * Always false, so prepareWindow makes the window neither touchable, focusable nor
     * outside-touchable.
     */
    private final boolean focusable = false;
    protected WindowManager windowManager;
    protected Context context;
    protected View contentView;
    protected Drawable background = null;

    public BasePopup(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    protected final void prepareWindow() {
        if (contentView == null) {
            // Fails before any window setting changes when no content view was supplied.
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        if (background == null) {
            // Without a custom background, an empty BitmapDrawable is set.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(focusable);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(focusable);
        popupWindow.setContentView(contentView);
    }

    public final void setContentView(View contentView) {
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }

    public final void dismiss() {
        try {
            if (popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
        } catch (IllegalArgumentException e) {
            return;
        } catch (Exception e) {
            return;
        } finally {
            popupWindow = null;
        }
    }

    protected void onDismiss() {

    }


}
