/*
 * Applies a mark to one note optimistically. The local note, its observer, the folder counts and
 * the bus listeners are updated first, and only then is the mark sent to the server for that note
 * id. If the request fails, throws, or reports no success, the opposite mark's updater sets the
 * flag back and the observer and bus are notified again with the opposite mark. A failure toast is
 * then shown. markAndSync takes the same path without the success toast.
 */
package com.zenvovio.android.damobile.util.notes;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnNotesItemMarkUpdated;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.ArrayList;

public class NotesAction {
    public static void markAndSync(final Context context, final NotesItemData.Observable observable, final Mark mark) {
        applyMark(context, observable, mark, false);
    }

    public static void applyMark(final Context context, final NotesItemData.Observable observable, final Mark mark, final boolean showToast) {
        // Update the item and notify its observer
        mark.getDataUpdater().apply(observable.getItem());
        observable.notifyObserver();

        // Update folder counts
        mark.updateFolderCount();

        // Notify other listeners of the new item status
        try {
            // A bus failure is logged and swallowed so that the server request below still goes
            // out.
            BusStation.getBus().post(new BusStation$OnNotesItemMarkUpdated(observable.getItem(), mark));
        } catch (RuntimeException e) {
            Log.e("NotesAction", "could not post bus for markUpdated");
        }

        // Create mark request
        ArrayList<String> messages = new ArrayList<>();
        messages.add(observable.getItem().getNote().getNoteId());
        // The callbacks run later, so everything they use is captured through the final
        // parameters.
        DVNTAsyncAPI.markNotes(messages, mark.getApiMark()).call(context, new DVNTAsyncRequestListener<DVNTSuccess>() {
            @Override
            public void onSuccess(DVNTSuccess response) {
                showResult(response.isSuccess());
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                showResult(false);
            }

            @Override
            public void onException(Exception exception) {
                showResult(false);
            }

            private void showResult(boolean success) {
                // Returns early when the context is dead, before both the rollback and the toasts.
                if (DVNTContextUtils.isContextDead(context)) {
                    return;
                }

                // A response whose isSuccess is false is handled the same way as an endpoint
                // failure or an exception.
                if (!success) {
                    // Undo the changes
                    mark.getOpposite().getDataUpdater().apply(observable.getItem());

                    // Notify observer and post an update on the bus
                    observable.notifyObserver();
                    BusStation.getBus().post(new BusStation$OnNotesItemMarkUpdated(observable.getItem(), mark.getOpposite()));

                    Toast.makeText(context, mark.getFailureMessageId(), Toast.LENGTH_LONG).show();
                    return;
                }

                // Show a success toast only when requested
                if (showToast) {
                    Toast.makeText(context, mark.getSuccessMessageId(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
