/*
 * Builds one chat grid row from a message string. The injected emoji helper decides whether the
 * row shows the text or an emoji picture.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;

public final class ChatMessageRow extends TimedValue {
    EmojiHelper emojiHelper;
    private int viewType;
    private int layoutRes;
    private String text;

    private Drawable emojiDrawable;

    public ChatMessageRow(Context context, String message) {
        text = message;
        context.getApplicationContext();
        // Injection must run before the emojiHelper lookup below; until then emojiHelper is null.
        DoozApplication.getAppComponent().inject(this);
        viewType = 5;
        layoutRes = R.layout.chat_text_row;
        // Defaults are type 5 and the text layout. An emoji message switches to type 4 and the
        // emoji layout, and only that case sets emojiDrawable, which otherwise stays null.
        if (emojiHelper.isEmoji(message)) {
            viewType = 4;
            layoutRes = R.layout.chat_emoji_row;
            emojiDrawable = emojiHelper.getEmojiDrawable(message);
        }
    }

    @Override
    public final int getViewType() {
        return viewType;
    }

    @Override
    public final int getLayoutId() {
        return layoutRes;
    }

    public final String getText() {
        return text;
    }

    public final Drawable getEmojiDrawable() {
        return emojiDrawable;
    }

}
