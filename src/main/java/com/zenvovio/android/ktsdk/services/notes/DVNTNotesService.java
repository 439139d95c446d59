/*
 * Declares a Retrofit interface for notes: listing the notes of a folder by offset and limit,
 * fetching one note or the folder list, and sending, deleting and marking notes. Every path starts
 * with the prefix held in DVNTNotesServiceKt. Each method ends in a Continuation, so Kotlin
 * callers suspend until the decoded response is returned.
 */
package com.zenvovio.android.ktsdk.services.notes;

import com.zenvovio.android.ktsdk.models.DVNTListResults;
import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse;
import com.zenvovio.android.ktsdk.models.DVNTSuccess;
import com.zenvovio.android.ktsdk.models.notes.DVNTNote;
import com.zenvovio.android.ktsdk.models.notes.DVNTNoteFolder;
import com.zenvovio.android.ktsdk.models.notes.DVNTSendNoteResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DVNTNotesService {
   /**
    * offset and limit are primitive ints and are always sent; with limit 25, the first page is
    * offset 0 and the second offset 25.
    */
   @GET("/api/v1/oauth2/notes/notes")
   Object getNotes(@Query("access_token") String accessToken, @Query("folderid") String folderId, @Query("offset") int offset, @Query("limit") int limit, Continuation<? super DVNTOffsetPagedResponse<DVNTNote>> continuation);

   /**
    * The note id fills the {noteid} path segment, which Retrofit URL-encodes, and the token goes
    * in the query.
    */
   @GET("/api/v1/oauth2/notes/{noteid}")
   Object getNote(@Path("noteid") String noteId, @Query("access_token") String accessToken, Continuation<? super DVNTNote> continuation);

   @GET("/api/v1/oauth2/notes/folders")
   Object getNoteFolders(@Query("access_token") String accessToken, Continuation<? super DVNTListResults<DVNTNoteFolder>> continuation);

   /**
    * to[] is repeated once per recipient, so two recipients send to[] twice; a null noteid is left
    * out of the form.
    */
   @FormUrlEncoded
   @POST("/api/v1/oauth2/notes/send")
   Object sendNote(@Field("access_token") String accessToken, @Field("to[]") List<String> recipients, @Field("subject") String subject, @Field("body") String body, @Field("noteid") String noteId, Continuation<? super DVNTListResults<DVNTSendNoteResult>> continuation);

   /**
    * noteids is repeated as a form field once per id in the list.
    */
   @FormUrlEncoded
   @POST("/api/v1/oauth2/notes/delete")
   Object delete(@Field("access_token") String accessToken, @Field("noteids") List<String> noteIds, Continuation<? super DVNTSuccess> continuation);

   /**
    * Same id list as delete, plus mark_as naming the marking to apply to every listed note.
    */
   @FormUrlEncoded
   @POST("/api/v1/oauth2/notes/mark")
   Object markNotes(@Field("access_token") String accessToken, @Field("noteids") List<String> noteIds, @Field("mark_as") String markAs, Continuation<? super DVNTSuccess> continuation);
}
