/*
 * Builds a popup that lists action items and shows it beside an anchor view, with an arrow
 * pointing at the anchor. The constructor inflates the layout and passes its root to
 * BasePopup.setContentView. addItem and addItemView append each ActionItem to the items list and
 * an inflated row to the tracks container, and clearItems empties both. showAnchoredTo calls
 * prepareWindow, measures the content, places the popup above or below the anchor and aligns the
 * matching arrow with the anchor's centre. Clicking an enabled row closes the popup unless that
 * item is marked keep-open.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozTextView;

import java.util.ArrayList;
import java.util.List;

public class ActionPopup extends BasePopup implements PopupWindow.OnDismissListener {

    private int mode = 1;
    protected ViewGroup tracksContainer;
    protected LayoutInflater inflater;
    private ImageView arrowUp, arrowDown;
    private ScrollView scroller;
    private View rootView;

    private ActionListener dismissListener;
    private List<ActionItem> items = new ArrayList<>();
    private boolean actionTaken;
    private int itemIndex;
    private int popupWidth = 0;
    private int itemCount;
    private int maxItems;
    public ActionPopup(Context context, boolean horizontalLayout) {
        this(context, horizontalLayout, (byte) 0);
    }

    private ActionPopup(Context context, boolean horizontalLayout, byte mode) {
        super(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A true horizontalLayout picks the transparent-background layout. Both layouts must
        // contain the tracks, arrow_down, arrow_up and scroller views, because inflateLayout looks
        // all four up and showAnchoredTo uses them directly.
        if (horizontalLayout)
            inflateLayout(R.layout.popup_horizontal_transparent_bg);
        else
            inflateLayout(R.layout.popup_horizontal);
        maxItems = 5;
        itemCount = 0;
    }

    public final ActionItem getItem(int index) {
        return items.get(index);
    }

    /**
     * Keeps references to the child views that addItemView and showAnchoredTo change. It hands the
     * root to setContentView so that prepareWindow finds a content view.
     */
    private void inflateLayout(int id) {
        rootView = (ViewGroup) inflater.inflate(id, null);
        tracksContainer = (ViewGroup) rootView.findViewById(R.id.tracks);
        arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);
        scroller = (ScrollView) rootView.findViewById(R.id.scroller);
        rootView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setContentView(rootView);
    }

    public final void disableLimit() {
        maxItems = 0;
    }

    /**
     * Resets both counters together with the list, so the position each new row captures again
     * equals its index in items.
     */
    protected final void clearItems() {
        itemCount = 0;
        items.clear();
        itemIndex = 0;
        tracksContainer.removeAllViews();
    }

    public void addItem(ActionItem action) {
        addItemView(action, true);
    }

    protected final void addItemView(ActionItem action, boolean clickEnabled) {
        items.add(action);
        String title = action.getTitle();
        Drawable icon = action.getIcon();
        View container = inflater.inflate(
                R.layout.action_item_vertical, null);
        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        DoozTextView text = (DoozTextView) container.findViewById(R.id.tv_title);
        text.setTextColor(context.getResources().getColor(action.getTextColorRes()));

        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            text.setVisibility(View.VISIBLE);
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }

        final int id = action.getId();
        // position equals this item's index in items as long as itemCount matches the list size.
        // The click handler looks the item up by this position when the click happens.
        final int position = itemCount;

        if (clickEnabled) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keep-open items leave the popup showing; a click on any other item sets
                    // actionTaken and closes the popup.
                    if (!getItem(position).isKeepOpen()) {
                        actionTaken = true;
                        dismiss();
                    }
                }
            });
        }
        // With clickEnabled false the row gets no listener and is neither focusable nor clickable,
        // so it only displays.
        container.setFocusable(clickEnabled);
        container.setClickable(clickEnabled);
        tracksContainer.addView(container, itemIndex);
        itemCount++;
        itemIndex++;
    }

    public void showAnchoredTo(View anchor) {
        prepareWindow();
        actionTaken = false;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());
        rootView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int rootHeight = rootView.getMeasuredHeight();
        // The width is measured only on the first show; later shows reuse it even if items were
        // added since.
        if (popupWidth == 0) {
            popupWidth = rootView.getMeasuredWidth();
        }
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int xPos;

        // Example: screen width 1080, anchor at left 900 with width 100, popup width 400. Since
        // 900 + 400 exceeds 1080, xPos = 900 - 300 = 600 and the popup's right edge meets the
        // anchor's at 1000. A negative result is clamped to 0.
        if (anchorRect.left + popupWidth > screenWidth) {
            xPos = anchorRect.left - (popupWidth - anchor.getWidth());
            xPos = (xPos < 0) ? 0 : xPos;
        } else {
            // A popup narrower than the anchor is centred on it; for example, anchor centre 400
            // and popup width 300 give xPos 250. Otherwise the popup's left edge lines up with the
            // anchor's.
            if (anchor.getWidth() > popupWidth) {
                xPos = anchorRect.centerX() - (popupWidth / 2);
            } else {

                xPos = anchorRect.left;
            }
        }


        // Arrow offset inside the popup; in the first example it is 950 - 600 = 350.
        int arrowPos = anchorRect.centerX() - xPos;
        int distanceToTop = anchorRect.top;
        int distanceToBottom = screenHeight - anchorRect.bottom;
        final boolean onTop = distanceToTop > distanceToBottom;
        int yPos;

        if (onTop) {
            // When even the larger space above is too short, the popup is pinned near the top and
            // the scroller's height is cut to distanceToTop minus the anchor height, so the
            // content scrolls.
            if (rootHeight > distanceToTop) {
                yPos = 15;
                ViewGroup.LayoutParams l = scroller.getLayoutParams();
                l.height = distanceToTop - anchor.getHeight();
            } else {
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            yPos = anchorRect.bottom;

            // Below the anchor, the scroller is capped to the room left under it.
            if (rootHeight > distanceToBottom)
                scroller.getLayoutParams().height = distanceToBottom;
        }

        int arrowVis = onTop ? R.id.arrow_down : R.id.arrow_up;
        View showArrow = (arrowVis == R.id.arrow_up) ? arrowUp : arrowDown;
        View hideArrow = (arrowVis == R.id.arrow_up) ? arrowDown : arrowUp;
        // Only arrowUp's width is read, for either arrow; the margin then centres the shown arrow
        // on arrowPos.
        final int arrowWidth = arrowUp.getMeasuredWidth();
        showArrow.setVisibility(View.VISIBLE);
        MarginLayoutParams param = (MarginLayoutParams) showArrow.getLayoutParams();
        param.leftMargin = arrowPos - (arrowWidth / 2);
        hideArrow.setVisibility(View.INVISIBLE);

        int animId = R.style.Animations_PopDownMenu_Reflect;
        if (onTop) {
            animId = R.style.Animations_PopUpMenu_Reflect;
        }
        popupWindow.setAnimationStyle(animId);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    @Override
    public void onDismiss() {
    }

    public interface ActionListener {
    }


}
