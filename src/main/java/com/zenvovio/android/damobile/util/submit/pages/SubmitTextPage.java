/*
 * Base for pages whose body is typed text. It inflates the subclass's layout, binds it and fills
 * it from Submission. It also mirrors each edit of the body into a cache file that is recorded on
 * the Submission as its document. Subclasses supply the layout through getLayoutResId.
 */
package com.zenvovio.android.damobile.util.submit.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.submit.MimeType;
import com.zenvovio.android.damobile.util.submit.Submission;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public abstract class SubmitTextPage extends SubmitPage {

  @Bind(R.id.submit_extra_photo) SimpleDraweeView submitExtraPhoto;


  abstract int getLayoutResId();

  public SubmitTextPage(String title) {
    super(title);
  }

  //Important to call ButterKnife.bind(this, view) in the override and return the view

  @Override
  public View createView(ViewGroup parent) {
    // The context must be set first because inflation and populateFromSubmission both use
    // getActivity.
    setContext(parent);
    // attachToRoot is false, so the caller adds the returned view to the parent.
    View view = LayoutInflater.from(getActivity())
            .inflate(getLayoutResId(), parent, false);
    // Binding comes before population because populateFromSubmission reads the bound fields.
    // Binding also hooks up the watchers, so restored text is written back through them.
    ButterKnife.bind(this, view);

    populateFromSubmission();

    return view;
  }

  @Override
  public void destroy() {
    super.destroy();
    ButterKnife.unbind(this);
  }

  @OnTextChanged(R.id.submit_text)
  public void onTextContentChanged(CharSequence sequence) {
    Submission submission = Submission.getInstance();
    File targetFile = submission.getDocumentFile();
    try {
      if (targetFile == null || !targetFile.exists()) {
        targetFile = File.createTempFile("prefix", "txt", getActivity().getCacheDir());
        submission.setDocumentFile(targetFile);
        submission.setDocumentMimeType(MimeType.TEXT_HTML);
      }
      FileWriter writer = new FileWriter(targetFile);
      try {
        writer.write(sequence.toString());
      } finally {
        // Closing in finally releases the file even when the write throws.
        writer.close();
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    submission.notifyCompletionListener();
  }

  @Override
  public SimpleDraweeView getExtraPhoto() {
    return submitExtraPhoto;
  }
}
