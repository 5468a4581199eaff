/*
 * Routes an incoming intent or URI carrying an inbox message into the injected inbox store.
 * send(Intent) takes the intent's data URI, or else parses the trimmed "operation" extra as one,
 * and hands it to send(Uri). send(Uri) accepts only the two listed schemes with a non-empty host
 * and dispatches host "inbox". That path stores the parsed title and message, posts
 * InboxChangedEvent on the default EventBus, and only then calls the callback. inboxManager is
 * injected in init, so it is set before any send call can run.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.melratec.dooz12.DoozApplication

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class InboxLinkHandler : IntentSender {
    init
    {
        DoozApplication.getAppComponent().inject(this)
    }

    @Inject lateinit var inboxManager: InboxStore

    override fun send(intent: Intent, callback: IntentCallback?)
    {
        // An intent without an action is dropped even if it carries data, and the callback is not
        // called.
        if(intent?.action.isNullOrEmpty())
        {
            return
        }

        var uri = intent?.data

        if(uri == null)
        {
            if(intent?.extras != null)
            {
                val operation = intent.extras!!.getString("operation", "").trim()
                if (operation.isNotEmpty()) {
                    uri = Uri.parse(operation)
                }
            }
        }

        send(uri, callback)
    }

    override fun send(uri: Uri?, callback: IntentCallback?)
    {
        if(uri == null || !isSupportedUri(uri))
        {
            return
        }

        // Any other host falls through silently, with no callback.
        when(uri.host ?: return)
        {
            "inbox" ->
            {
                handleInboxUri(uri, callback)
            }
        }
    }

    private fun handleInboxUri(inboxUri: Uri, callback: IntentCallback?)
    {
        val inboxMessage = parseInboxMessage(inboxUri)
        if (inboxMessage != null) {
            inboxManager.setInboxMessage(inboxMessage)
            EventBus.getDefault().post(InboxChangedEvent())
        } else {
            return
        }

        // The callback fires only after the store update and the event post, so it never fires for
        // an unparseable message.
        callback?.onComplete()
    }

    companion object
    {
        private const val QUERY_PARAM_TITLE = "title"
        private const val QUERY_PARAM_MESSAGE = "message"

        private fun isSupportedUri(data: Uri?): Boolean
        {
            return data != null && isSupportedScheme(data.scheme) && !TextUtils.isEmpty(data.host)
        }

        private fun isSupportedScheme(scheme: String?): Boolean
        {
            return scheme == "dooz" || scheme == "http"
        }

        // A missing query parameter makes the message unparseable, so null is returned.
        private fun parseInboxMessage(uri: Uri): InboxMessage?
        {
            try
            {
                return InboxMessage(
                    uri.getQueryParameter(QUERY_PARAM_TITLE)!!,
                    uri.getQueryParameter(QUERY_PARAM_MESSAGE)!!,
                    0
                )
            }
            catch (exc: Exception)
            {
                exc.localizedMessage
            }

            return null
        }
    }
}
