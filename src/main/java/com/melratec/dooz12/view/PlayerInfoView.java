/*
 * Panel for one player in a game: name, clock, remaining and removed piece counts, state text,
 * chat button and a saved-coin area. The XML constructor reads the opponent flag before initViews,
 * which picks the opponent or own row layout and finds every child once. The remaining methods
 * fill those children from PlayerInfo or coin data, toggle the row highlight and run animations on
 * the coin and state views. setBaseData sets the color before the piece images because
 * setPlayerPiece paints both pieces with it.
 */
package com.melratec.dooz12.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.melratec.dooz12.R;

import unnamed.ActionItem;
import unnamed.ActionPopup;
import unnamed.CoinSavedGameDto;
import unnamed.Color;
import unnamed.EmojiResolver;
import unnamed.PlayerInfo;

public class PlayerInfoView extends RelativeLayout {

    private DoozTextView nameView;
    private DoozTextView timeView;
    private DoozTextView remainNutCountView;
    private DoozTextView deletedNutCountView;
    private DoozTextView playerStateView;
    private DoozTextView savedCoinText;
    private PieceView remainPieceView;
    private PieceView removePieceView;
    private ImageButton chatButton;
    private Color color;
    private Context context;
    private View rowView;
    private ActionPopup tooltip;
    private HiddenCoinView coinView;
    private int pieceResId;
    /**
     * Set only from attributes, so views built with the one-argument constructor always use
     * my_player_row.
     */
    private boolean opponent;

    public PlayerInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public PlayerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerInfoView, 0, 0);
        try {
            // Index 0 is read as the opponent flag and is false when absent. The recycle in
            // finally runs even if the read throws.
            opponent = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // The layout is chosen once here, and nothing inflates it again if the flag changes.
        if (opponent) {
            rowView = inflate(context, R.layout.opponent_player_row, this);
        } else {
            rowView = inflate(context, R.layout.my_player_row, this);
        }
        nameView = (DoozTextView) findViewById(R.id.tvPlayer);
        timeView = (DoozTextView) findViewById(R.id.tvTime);
        remainNutCountView = (DoozTextView) findViewById(R.id.tvRemainNutCount);
        deletedNutCountView = (DoozTextView) findViewById(R.id.tvDeletedNutCount);
        playerStateView = (DoozTextView) findViewById(R.id.tvShowPlayerState);
        remainPieceView = (PieceView) findViewById(R.id.ivPlayer);
        removePieceView = (PieceView) findViewById(R.id.ivPlayerDeleted);
        chatButton = (ImageButton) findViewById(R.id.ibChat);
        savedCoinText = (DoozTextView) findViewById(R.id.tvSavedCoin);
        coinView = (HiddenCoinView) findViewById(R.id.savedCoinView);
        // The coin count and coin image start invisible with the text "0" and appear only through
        // showSavedCoinViews. INVISIBLE keeps their space in the row.
        savedCoinText.setVisibility(View.INVISIBLE);
        coinView.setVisibility(View.INVISIBLE);
        savedCoinText.setText("0");
    }

    public void setBaseData(PlayerInfo player) {
        nameView.setText(player.getName());
        // Must come before setPlayerPiece, which reads the color field.
        setColor(player.getColor());
        // EmojiResolver turns the piece type into the drawable id shown on the remaining-piece
        // view.
        setPlayerPiece(EmojiResolver.getResourceId(getContext(), player.getPieceType()));
        timeView.setText(player.getTime());
        bindStats(player);
        if (player.hasChat()) {
            chatButton.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the row keeps the button's slot.
            chatButton.setVisibility(INVISIBLE);
        }
    }

    private void setPlayerPiece(int resId) {
        // Kept so getPieceResId can return it without reading the view. The removed-piece view
        // always shows ic_remove on the same color background.
        pieceResId = resId;
        remainPieceView.setImageResource(color, resId);
        removePieceView.setImageResource(color, R.drawable.ic_remove);
    }

    /**
     * Public so counts and state text can be refreshed on their own without resetting name, color
     * and piece.
     */
    public final void bindStats(PlayerInfo player) {
        deletedNutCountView.setText(String.valueOf(player.getDeletedCount()));
        remainNutCountView.setText(String.valueOf(player.getRemainCount()));
        playerStateView.setText(player.getStateText());
    }

    private void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public PieceView getRemainPieceView() {
        return remainPieceView;
    }

    public PieceView getRemovePieceView() {
        return removePieceView;
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public String getName() {
        // Reads back from the TextView, so it reflects the last name set by setBaseData.
        return nameView.getText().toString();
    }

    /**
     * Width and height get the same value, so both piece views end up square.
     */
    public void setPieceSize(int nutSize) {
        removePieceView.getLayoutParams().height = nutSize;
        removePieceView.getLayoutParams().width = nutSize;
        remainPieceView.getLayoutParams().height = nutSize;
        remainPieceView.getLayoutParams().width = nutSize;
    }

    public int getPieceResId() {
        return pieceResId;
    }

    public void setActivate(boolean activate) {
        if (activate) {
            // Highlights the whole inflated row, and false removes any background by passing
            // resource 0.
            rowView.setBackgroundColor(getResources().getColor(R.color.active_player_row));
        } else {
            rowView.setBackgroundResource(0);
        }
    }

    public final void vibrateState() {
        Animation turnAnim = AnimationUtils.loadAnimation(getContext(), R.anim.vibrate);
        playerStateView.startAnimation(turnAnim);
    }

    public final void showTooltip(String text) {
        // Each call builds a new popup and drops the reference to the previous one, so hideTooltip
        // dismisses only the latest.
        tooltip = new ActionPopup(context, false);
        tooltip.addItem(new ActionItem(text));
        tooltip.showAnchoredTo(nameView);
    }

    public void setChatListener(OnClickListener listener) {
        chatButton.setOnClickListener(listener);
    }

    public final void hideTooltip() {
        // Null until the first showTooltip, so an earlier hideTooltip call does nothing.
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    public final void animateCoin(final Animation.AnimationListener listener) {
        Animation coinAnim = AnimationUtils.loadAnimation(getContext(), R.anim.coin_vibrate);
        coinAnim.setAnimationListener(listener);
        coinView.startAnimation(coinAnim);
    }

    public final void showSavedCoin(CoinSavedGameDto baseData) {
        // The DTO's state is passed straight on, so only values 0 to 3 change the image.
        coinView.setCoinState(baseData.getState());
    }

    public void setCoinClickListener(OnClickListener listener) {
        coinView.setOnClickListener(listener);
    }

    public HiddenCoinView getCoinView() {
        return coinView;
    }

    public final void setSavedCoin(int savedCoin) {
        setSavedCoinText(String.valueOf(savedCoin));
    }

    public final void setSavedCoinText(String text) {
        savedCoinText.setText(text);
    }

    public final void animateCoinClickable() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.coin_clickable_anim);
        coinView.startAnimation(anim);
    }

    public final void stopCoinAnimation() {
        Animation animation = coinView.getAnimation();
        // Cancels only an animation that has started and not yet ended. A finished or
        // not-yet-started one stays on the view.
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
            animation.cancel();
            coinView.clearAnimation();
        }
    }

    public final void showSavedCoinViews() {
        savedCoinText.setVisibility(VISIBLE);
        coinView.setVisibility(VISIBLE);
    }

    public final void collectCoin(final Completion onDone) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.collect_coin_animation);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onDone is dereferenced here, so passing null throws when the animation ends.
                onDone.onDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        coinView.startAnimation(anim);
    }

    public DoozTextView getCoinSavedTextView() {
        return savedCoinText;
    }
}
