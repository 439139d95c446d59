/*
 * Turns the current Submission into asynchronous API calls and reports the outcome with toasts.
 * submit() records recent tags, mentions and galleries, builds the description, fills in a default
 * title and then dispatches by type. Statuses are posted through postStatus, sometimes after an
 * embedded image is uploaded to stash. Journals append text to the document file and then reach
 * submitDeviation, which uploads to stash and publishes the stashed item with the options from
 * buildPublishOptions. The scheduled flag is set at the start, is cleared in the failure callbacks
 * and after a final success, and Submission.clearInstance runs only after a successful post or
 * publish while the context is still alive.
 */
package com.zenvovio.android.damobile.util.submit;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.SubmitGallery;
import com.zenvovio.android.damobile.fragment.SubmitMention;
import com.zenvovio.android.damobile.fragment.SubmitTag;
import com.zenvovio.android.damobile.util.ImageUploadQuality;
import com.zenvovio.android.damobile.util.PhotoUtils;
import com.zenvovio.android.damobile.util.Recent;
import com.zenvovio.android.damobile.util.SharedPreferenceUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTPostStatusResponse;
import com.zenvovio.android.sdk.api.model.DVNTPublishOptions;
import com.zenvovio.android.sdk.api.model.DVNTPublishStashItemResponse;
import com.zenvovio.android.sdk.api.model.DVNTStashSubmitResponse;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class SubmissionSender {

    /**
     * The submission being sent; it is read throughout and also changed here: its scheduled flag,
     * a default title, and for photos a cleared document file.
     */
    final Submission submission;
    /**
     * Used for string lookups, Recent stores, preferences and toasts, and passed as the context of
     * every async call.
     */
    final Application context;

    public SubmissionSender(Application application, Submission submission) {
        this.context = application;
        this.submission = submission;
    }

    /**
     * Returns null once work has been dispatched, because results arrive later through callbacks
     * and toasts. Returns an error message only when the journal file cannot be opened or written
     * before the first network call.
     */
    public String submit() {
        // Set before any async work starts; the callbacks reset it to false when a chain fails or
        // finishes.
        submission.setScheduled(true);
        final ArrayList<String> tags = new ArrayList<String>();
        for (SubmitTag tag : submission.getTags()) {
            String tagText = tag.getName();
            tags.add(tagText);
            new Recent(context, "recent_tags").addItem(tagText);
        }
        StringBuilder description = new StringBuilder();
        if (submission.getDescription() != null) {
            description.append(submission.getDescription());
        }
        // The first mention is preceded by a line break and later ones by a space, so description
        // "Hi" with mentions a and b becomes "Hi<br />@a @b".
        if (submission.getMentions().size() > 0) {
            boolean firstmention = true;
            for (SubmitMention mention : submission.getMentions()) {
                if (firstmention) {
                    description.append("<br />");
                    firstmention = false;
                } else {
                    description.append(" ");
                }

                String mentionName = mention.getName();
                description.append("@" + mentionName);
                // The mention name and avatar URL are stored as one string joined by "&&".
                new Recent(context, "recent_mentions").addItem(mentionName + "&&" + mention.getAvatarUrl());
            }
        }
        ArrayList<String> galleries = new ArrayList<String>();
        for (SubmitGallery gallery : submission.getGalleries()) {
            // StringUtils.join with no separator concatenates the parts, so gallery "Sketches"
            // with id "12" is stored as "Sketches||12".
            new Recent(context, "recent_galleries").addItem(StringUtils.join(new String[] {gallery.getName(), "||", gallery.getGalleryId()}));
            galleries.add(gallery.getGalleryId());
        }
        final ArrayList<String> finalGalleries = galleries;

        SharedPreferences prefs = SharedPreferenceUtil.getPreferences(context);

        // Options are remembered as JSON only when their own mature flag is true; the Boolean is
        // unboxed here, so a null value would throw.
        if (submission.getOptions().getMature()){
            Gson gson = new Gson();
            prefs.edit().putString("submit_remembered_settings", gson.toJson(submission.getOptions())).apply();
        }

        // Journals and all other non-status types get a localized default title when it is empty,
        // while statuses keep an empty title.
        if (TextUtils.isEmpty(submission.getTitle())) {
            if (submission.getType() == SubmitType.JOURNAL) {
                submission.setTitle(context.getString(R.string.submit_untitled_journal));
            } else if (submission.getType() != SubmitType.STATUS) {
                submission.setTitle(context.getString(R.string.submit_untitled_deviation));
            }
        }

        switch (submission.getType()) {
            case STATUS:
                submitStatus(tags);
                break;
            case JOURNAL:
                // The journal path is the only one that can fail synchronously, when FileWriter
                // cannot open or write the document file; in that case the flag is reset and a
                // message is returned to the caller.
                try {
                    submitJournal(tags, description, finalGalleries);
                } catch (IOException e) {
                    submission.setScheduled(false);
                    return context.getString(2131230959);
                }
                break;
            // PHOTO drops the document file and deliberately falls through, so submitDeviation
            // takes its image-only branch; LITERATURE also reaches the default branch.
            case PHOTO:
                submission.setDocumentFile(null);
            default:
                submitDeviation(tags, description, finalGalleries);
                break;
        }

        return null;
    }

    /**
     * The document file is opened in append mode, so mentions and any embed tag are added after
     * its existing content. The description is passed on unchanged, since submit() has already
     * added the mentions to it. The writer stays open until either the stash callback or the else
     * branch closes it, and submitDeviation runs only after that close so the uploaded file holds
     * the appended text.
     */
    private void submitJournal(final ArrayList<String> tags, StringBuilder description, final ArrayList<String> finalGalleries) throws IOException {
        final StringBuilder finalDescription1;
        final FileWriter writer = new FileWriter(submission.getDocumentFile(), true);

        finalDescription1 = description;

        if (submission.getMentions().size() > 0) {
            boolean firstmention = true;
            for (SubmitMention mention : submission.getMentions()) {
                if(firstmention) {
                    writer.append("<br />");
                    firstmention = false;
                }else{
                    writer.append(" ");
                }

                String mentionName = mention.getName();

                writer.append("@");
                writer.append(mentionName);
            }
        }

        //if we have an image attached, embed it in the description
        if(submission.getImageFile() != null) {
            // The image is resized to the saved upload quality before it is sent.
            File img = scalePhoto(submission.getImageFile());

            // The image is stashed on its own under a title made unique by the current time in
            // milliseconds; its item id is then embedded in the journal text.
            DVNTAsyncAPI.stashSubmitFile(img, submission.getImageMimeType().getMimeType(), "embedded_item" + new Date().getTime(), "", "", tags)
                .call(context, new DVNTAsyncRequestListener<DVNTStashSubmitResponse>() {
                @Override
                public void onSuccess(DVNTStashSubmitResponse dvntStashSubmitResponse) {
                    handleResponse(dvntStashSubmitResponse);
                }

                public void handleResponse(DVNTStashSubmitResponse response) {
                    // If the context is dead, nothing further happens: the writer is not closed
                    // and no deviation is submitted.
                    if (!DVNTContextUtils.isContextDead(context)) {
                        try {
                            // An item id of 42 appends " <br /> <da:deviation id=\"42\" />" to the
                            // file.
                            writer.append(" <br /> <da:deviation id=\"" + response.getItemId() + "\" />");
                            writer.close();
                        } catch (IOException e) {
                            submission.setScheduled(false);
                            Toast.makeText(context, context.getString(2131230959), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        submitDeviation(tags, finalDescription1, finalGalleries);
                    }
                }

                @Override
                public void onFailure(DVNTEndpointError dvntEndpointError) {
                    // Failure aborts the chain: the flag is reset and the writer is closed,
                    // ignoring any close error.
                    submission.setScheduled(false);

                    try {
                        writer.close();
                    } catch (IOException e) {}

                    if (!DVNTContextUtils.isContextDead(context)) {
                        Toast.makeText(context, context.getString(2131230965), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(Exception e) {
                    submission.setScheduled(false);

                    try {
                        writer.close();
                    } catch (IOException ex) {}

                    if (!DVNTContextUtils.isContextDead(context)) {
                        Toast.makeText(context, context.getString(2131230965), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            // Closing first flushes the appended mentions to disk before the file is uploaded.
            writer.close();

            submitDeviation(tags, finalDescription1, finalGalleries);
        }
    }

    /**
     * The body starts with the whole document file read as UTF-8, or is empty when there is no
     * document. A read error resets the flag, shows a toast and returns without posting.
     */
    private void submitStatus(final ArrayList<String> tags) {
        final StringBuilder builder;
        if(submission.getDocumentFile() != null){
            StringWriter writer = new StringWriter();
            FileInputStream in = null;
            try {
                in = new FileInputStream(submission.getDocumentFile());
                IOUtils.copy(in, writer, "UTF-8");
            } catch (IOException e) {
                submission.setScheduled(false);
                Toast.makeText(context, context.getString(R.string.submit_failed), Toast.LENGTH_SHORT).show();
                return;
            } finally {
                IOUtils.closeQuietly(in);
            }
            builder = new StringBuilder(writer.toString());
        }else{
            builder = new StringBuilder("");
        }

        // Tags become hashtags after one line break, so tags [a, b] append "<br />#a #b".
        for (int i = 0; i < tags.size(); i++) {
            if(i == 0){
                builder.append("<br />");
            }else {
                builder.append(" ");
            }
            builder.append("#").append(tags.get(i));
        }

        // Mentions follow the same pattern after their own line break, for example "<br />@x @y".
        boolean firstmention = true;
        for (SubmitMention mention : submission.getMentions()) {
            if(firstmention){
                builder.append("<br />");
                firstmention = false;
            }else{
                builder.append(" ");
            }
            builder.append("@").append(mention.getName());
        }

        // With an image attached, the image is stashed first and its item id is passed as
        // postStatus's third argument.
        if(submission.getImageFile() != null) {
            // embedded image
            File img = scalePhoto(submission.getImageFile());
            DVNTAsyncAPI.stashSubmitFile(img, submission.getImageMimeType().getMimeType(),
                    "embedded_item" + new Date().getTime(),
                    "", "", tags).call(context, new DVNTAsyncRequestListener<DVNTStashSubmitResponse>() {

                @Override
                public void onSuccess(DVNTStashSubmitResponse dvntStashSubmitResponse) {
                    handleResponse(dvntStashSubmitResponse);
                }

                public void handleResponse(DVNTStashSubmitResponse response) {
                    if (!DVNTContextUtils.isContextDead(context)) {
                        // Unless the status is "success" and an item id is present, the response
                        // goes through onFailure with an empty error, so the flag is reset and a
                        // toast is shown.
                        if (!"success".equals(response.getStatus()) || response.getItemId() == null) {
                            onFailure(new DVNTEndpointError(null, null));
                            return;
                        }
                        postStatus(builder.toString(), submission.getStatusText(), response.getItemId().toString());
                    }
                }

                @Override
                public void onFailure(DVNTEndpointError dvntEndpointError) {
                    submission.setScheduled(false);

                    if (!DVNTContextUtils.isContextDead(context)) {
                    Toast.makeText(context, context.getString(2131230965), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(Exception e) {
                    submission.setScheduled(false);

                    if (!DVNTContextUtils.isContextDead(context)) {
                        Toast.makeText(context, context.getString(2131230965), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            postStatus(builder.toString(), submission.getStatusText(), null);
        }
    }

    /**
     * On success the flag is reset even if the context is dead, but the toast and
     * Submission.clearInstance run only while it is alive. The message depends on whether
     * statusText is non-null.
     */
    private void postStatus(final String body, final String statusText, String replyTo) {
        DVNTAsyncAPI.postStatus(body, statusText, replyTo).call(context, new DVNTAsyncRequestListener<DVNTPostStatusResponse>() {
                @Override
                public void onSuccess(DVNTPostStatusResponse dvntPostStatusResponse) {
                    handleResponse(dvntPostStatusResponse);
                }

                public void handleResponse(DVNTPostStatusResponse response) {
                    submission.setScheduled(false);

                    if (!DVNTContextUtils.isContextDead(context)) {
                        String message = "";
                        if (statusText != null) {
                            message = context.getString(R.string.text_posted_successfully);
                        }else{
                            message = context.getString(R.string.status_posted_successfully);
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                        Submission.clearInstance();
                    }
                }

                @Override
                public void onFailure(DVNTEndpointError dvntEndpointError) {
                    submission.setScheduled(false);

                    if (!DVNTContextUtils.isContextDead(context)) {
                        Toast.makeText(context, context.getString(R.string.submit_failed), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(Exception e) {
                    submission.setScheduled(false);

                    if (!DVNTContextUtils.isContextDead(context)) {
                        Toast.makeText(context, context.getString(R.string.submit_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    /**
     * Uploads the attachments to stash, then publishes the resulting item into the submission's
     * category and the given gallery ids. The callback below handles the stash result and chains
     * the publish call.
     */
    public void submitDeviation(final ArrayList<String> tags, StringBuilder description, final ArrayList<String> galleries) {
        DVNTAsyncRequestListener callback = new DVNTAsyncRequestListener<DVNTStashSubmitResponse>() {
            @Override
            public void onSuccess(DVNTStashSubmitResponse dvntStashSubmitResponse) {
                handleResponse(dvntStashSubmitResponse);
            }

            public void handleResponse(DVNTStashSubmitResponse response) {
                if (!DVNTContextUtils.isContextDead(context)) {
                    // A null response shows an error toast and stops; this path leaves the
                    // scheduled flag as it is.
                    if (response == null) {
                        Log.e("Submit", "Unexpected null DVNTStashSubmitResponse");
                        Toast.makeText(context, context.getString(R.string.error_while_submitting), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A stash response that carries an error, such as a failed chunk upload, is
                    // passed to this listener's onFailure.
                    if (response.getError() != null) {
                        Log.e("Submit", "Stash submit response error. Error happened during chunk upload");
                        onFailure(response);
                        return;
                    }
                    // Publishing needs a category path, so a missing category stops the chain
                    // after the upload has already succeeded.
                    if (submission.getCategory() == null) {
                        submission.setScheduled(false);
                        Log.e("Submit", "Unexpected null category");
                        Toast.makeText(context, context.getString(R.string.error_while_getting_category), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    DVNTPublishOptions options = buildPublishOptions();

                    String categoryPath = submission.getCategory().getCatPath();

                    // Publishes the stashed item id with the category path, the gallery ids and
                    // freshly built publish options.
                    DVNTAsyncAPI.publishStashItem(response.getItemId(), categoryPath, galleries, options)
                            .call(context, new DVNTAsyncRequestListener<DVNTPublishStashItemResponse>() {
                        @Override
                        public void onSuccess(DVNTPublishStashItemResponse dvntPublishStashItemResponse) {
                            handleResponse(dvntPublishStashItemResponse);
                        }

                        public void handleResponse(DVNTPublishStashItemResponse response) {
                            submission.setScheduled(false);

                            if (!DVNTContextUtils.isContextDead(context)) {
                                Toast.makeText(context, context.getString(R.string.deviation_published_successfully), Toast.LENGTH_SHORT).show();
                                Submission.clearInstance();
                            }
                        }

                        @Override
                        public void onFailure(DVNTEndpointError dvntEndpointError) {
                            submission.setScheduled(false);

                            if (!DVNTContextUtils.isContextDead(context)) {
                                Toast.makeText(context, context.getString(R.string.deviation_publishing_failed), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            submission.setScheduled(false);

                            if (!DVNTContextUtils.isContextDead(context)) {
                                Toast.makeText(context, context.getString(R.string.deviation_publishing_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(DVNTEndpointError dvntEndpointError) {
                submission.setScheduled(false);

                if (!DVNTContextUtils.isContextDead(context)) {
                    Toast.makeText(context, context.getString(R.string.deviation_publishing_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Exception e) {
                submission.setScheduled(false);

                if (!DVNTContextUtils.isContextDead(context)) {
                    Toast.makeText(context, context.getString(R.string.deviation_publishing_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Upload form depends on attachments: image only, document only, or else one call that
        // carries both image and document.
        if (submission.getDocumentFile() == null && submission.getImageFile() != null) {
            //only a photo is attached
            File img = scalePhoto(submission.getImageFile());

            // Image-only upload sends the resized image with the title, the description text, a
            // fixed folder name and the tags.
            DVNTAsyncAPI.stashSubmitFile(img, submission.getImageMimeType().getMimeType(), submission.getTitle(), description.toString(), "dA Mobile submissions", tags).call(this.context, callback);

        } else if (submission.getImageFile() == null && submission.getDocumentFile() != null) {
            //only a document is attached
            DVNTAsyncAPI.stashSubmitFile(submission.getDocumentFile(), submission.getDocumentMimeType().getMimeType(), submission.getTitle(), description.toString(), "dA Mobile submissions", tags).call(this.context, callback);

        } else {
            File img = scalePhoto(submission.getImageFile());
            DVNTAsyncAPI.stashSubmitFile(img, submission.getImageMimeType().getMimeType(), submission.getDocumentFile(), submission.getDocumentMimeType().getMimeType(), submission.getTitle(), description.toString(), "dA Mobile submissions", tags).call(this.context, callback);

        }
    }

    /**
     * Mature comes from the Submission, not from SubmitOptions, and null counts as false. Both
     * terms flags are always set to true. Comment, download, watermark and license values are
     * copied unchanged from the submission's options.
     */
    final DVNTPublishOptions buildPublishOptions() {

        Boolean isMature = submission.getMature();
        if (isMature == null) {
            isMature = false;
        }

        DVNTPublishOptions options = new DVNTPublishOptions();
        SubmitOptions submitOptions = submission.getOptions();
        options.setAllowComments(submitOptions.getAllowComments());
        options.setAllowFreeDownloads(submitOptions.getAllowFreeDownloads());
        options.setAgreeTOS(true);
        options.setAgreeSubmissionTerms(true);
        options.setWatermark(submitOptions.getWatermark());
        options.setIsMature(isMature);

        SubmitLicenseOptions licenseOptions = submitOptions.getLicenseOptions();
        options.setIsLicenseCreativeCommons(licenseOptions.getCreativeCommons());
        options.setLicenseModification(licenseOptions.getModification());
        options.setIsLicenseOkforCommercialUse(licenseOptions.getCommercialUse());

        return options;
    }

    /**
     * Resizes the image according to the saved image quality setting
     */
    private File scalePhoto(File img){
        // Returns whatever file PhotoUtils produces for the current quality setting, and that file
        // is what gets uploaded.
        return PhotoUtils.resizeImageFile(img, ImageUploadQuality.getCurrent());
    }
}
