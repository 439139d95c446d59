/*
 * Wraps one notification, either a single feedback message or a stack of them, together with its
 * NotificationItemType and a tracking name computed once at construction. The static factories
 * turn API lists into item lists, deriving the type from each message or stack. getMessage falls
 * back to the stack, so callers can read message fields from either kind, while getStack demands a
 * stack. Equality uses the type plus the stack id when both sides have one, and the message id
 * otherwise.
 */
package com.zenvovio.android.damobile.util.notifications;

import com.zenvovio.android.damobile.util.tracking.NotificationTrackingUtil;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessage;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessageStack;
import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

public class NotificationItemData {

    private NotificationItemType type;
    private DVNTFeedbackMessage message;
    private DVNTFeedbackMessageStack stack;
    private String trackingId;

    /** Only one of message or stack should be passed **/
    public NotificationItemData(NotificationItemType type, DVNTFeedbackMessage message, DVNTFeedbackMessageStack stack) {
        this.type = type;
        this.message = message;
        this.stack = stack;
        // A null type gives a null tracking id; otherwise the stack is preferred as the tracking
        // source. The id is not recomputed when setType later changes the type.
        this.trackingId = type == null ? null : NotificationTrackingUtil.getTrackingName(type, stack == null ? message : stack);
    }

    private static NotificationItemData createFromMessage(DVNTFeedbackMessage message) {
        return new NotificationItemData(NotificationItemType.fromMessage(message), message, null);
    }

    private static NotificationItemData createFromStack(DVNTFeedbackMessageStack stack) {
        return new NotificationItemData(NotificationItemType.fromStack(stack), null, stack);
    }

    /**
     * Never returns null: a null or empty list yields an empty ArrayList, and each message keeps
     * its position in the result.
     */
    public static ArrayList<NotificationItemData> createFromMessages(List<DVNTFeedbackMessage> messages) {
        ArrayList<NotificationItemData> items = new ArrayList<>();
        if (messages != null && !messages.isEmpty()) {
            for (DVNTFeedbackMessage message : messages) {
                items.add(NotificationItemData.createFromMessage(message));
            }
        }
        return items;
    }

    public static ArrayList<NotificationItemData> createFromStacks(List<DVNTFeedbackMessageStack> stacks) {
        ArrayList<NotificationItemData> items = new ArrayList<>();
        if (stacks != null && !stacks.isEmpty()) {
            for (DVNTFeedbackMessageStack stack : stacks) {
                items.add(NotificationItemData.createFromStack(stack));
            }
        }
        return items;
    }

    public NotificationItemType getType() {
        return type;
    }

    public void setType(NotificationItemType type) {
        this.type = type;
    }

    public DVNTFeedbackMessage getMessage() {
        // A stack item returns its stack here, which the return type shows is usable as a
        // DVNTFeedbackMessage, so message readers need not check hasStack.
        return message != null ? message : stack;
    }

    public boolean hasStack() {
        return stack != null;
    }

    /**
     * Throws IllegalStateException for message items, so check hasStack first where the kind is
     * not known.
     */
    public DVNTFeedbackMessageStack getStack() {
        if (hasStack()) {
            return stack;
        } else {
            throw new IllegalStateException("Expecting stack");
        }
    }

    public String getTrackingId() {
        return trackingId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationItemData that = (NotificationItemData) o;

        // For example, two items of the same type that both carry stack id s1 are equal even if
        // their messages differ. If either side lacks a stack or a stack id, the message ids
        // decide instead.
        if (Objects.equal(type, that.type)) {
            if (hasStack() && getStack().getStackId() != null && that.hasStack() && that.getStack().getStackId() != null) {
                return Objects.equal(getStack().getStackId(), that.getStack().getStackId());
            } else {
                return Objects.equal(getMessage().getMessageId(), that.getMessage().getMessageId());
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // This hashes type only, since equal items may differ in either stack id or message id.
        return Objects.hashCode(type);
    }
}
