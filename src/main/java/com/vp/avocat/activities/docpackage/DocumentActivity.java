/*
 * Keeps the latest USER_DOCUMENT reply in modelUserDocument and redraws the rows from it. A row's
 * upload button records its document id in selected_document_id and opens the gallery.
 * onActivityResult then compresses the chosen picture and uploads it with that id. A successful
 * upload fetches the list again, so the row statuses and the continue check follow the server's
 * answer. The list request is sent under the DOCUMENT tag, which is what onFetchComplete switches
 * on.
 */
package com.vp.avocat.activities.docpackage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vp.avocat.R;
import com.vp.avocat.activities.MainActivity;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelResultCheck;
import com.vp.avocat.models.ModelUserDocument;
import com.vp.avocat.utils.API_S;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.ImageCompressMode;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.io.File;
import java.util.HashMap;

/**
 * The documents a new user has to give when the configuration asks for them (user_document).
 * Lists them (USER_DOCUMENT), uploads a picture picked from the gallery for one of them
 * (UPLOAD_DOCUMENT), and once all are uploaded lets the user into MainActivity.
 */
public class DocumentActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    /**
     * This request code links the gallery result back to this screen in onActivityResult.
     */
    private static final int GALLERY_PICKER = 124;
    private final String TAG = "DocumentActivity";
    LinearLayout document_list;
    ProgressDialog progressDialog;
    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;
    ModelUserDocument modelUserDocument;
    /**
     * Holds the id of the row whose upload button was tapped last; the next gallery result is
     * uploaded under this id.
     */
    int selected_document_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        document_list = findViewById(R.id.document_list);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("" + getResources().getString(R.string.loading));
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);

        findViewById(R.id.btn_continue).setOnClickListener(view -> {
            // Continuing is refused until the list has loaded and every document reports that it
            // is uploaded.
            if (modelUserDocument == null || !allUploaded()) {
                Toast.makeText(this, R.string.upload_all_documents, Toast.LENGTH_SHORT).show();
            } else {
                // The user is marked logged in only here, once every document is uploaded, and
                // MainActivity then replaces this screen.
                sessionManager.makUserLoggedIn();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        });
        getDocuments();
    }

    private void getDocuments() {
        try {
            apiManagerNew._post(API_S.Tags.DOCUMENT, API_S.Endpoints.USER_DOCUMENT, null, sessionManager);
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    /**
     * Returns true for an empty data list, and false as soon as one document is not uploaded.
     */
    private boolean allUploaded() {
        for (ModelUserDocument.DataBean document : modelUserDocument.getData()) {
            if (!document.isUploaded()) {
                return false;
            }
        }
        return true;
    }

    private void showDocuments() {
        // The rows are rebuilt from scratch on each list reply, so the statuses shown always come
        // from the latest fetch.
        document_list.removeAllViews();
        for (ModelUserDocument.DataBean document : modelUserDocument.getData()) {
            View row = getLayoutInflater().inflate(R.layout.holder_document, document_list, false);
            ((TextView) row.findViewById(R.id.document_name)).setText("" + document.getName());
            ((TextView) row.findViewById(R.id.document_status)).setText(document.isUploaded() ? R.string.document_uploaded : R.string.document_missing);
            row.findViewById(R.id.document_upload).setOnClickListener(view -> {
                // The lambda captures this row's document, so each button records its own id.
                selected_document_id = document.getId();
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, GALLERY_PICKER);
            });
            document_list.addView(row);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent is ignored, and
        // selected_document_id keeps its value.
        if (requestCode == GALLERY_PICKER && resultCode == RESULT_OK && data != null) {
            try {
                // The content URI is turned into a file path and the picture is compressed; the
                // path of the compressed file is what gets uploaded.
                String path = new ImageCompressMode(this).compressImage(getRealPathFromURI(data.getData()));
                HashMap<String, String> fields = new HashMap<>();
                // The id is sent as text, in the same request as the picture, which goes under
                // document_image.
                fields.put("document_id", "" + selected_document_id);
                HashMap<String, File> files = new HashMap<>();
                files.put("document_image", new File(path));
                apiManagerNew._post_image(API_S.Tags.UPLOAD_DOCUMENT, API_S.Endpoints.UPLOAD_DOCUMENT, fields, files, sessionManager);
            } catch (Exception e) {
                ApporioLog.logE(TAG, "Exception caught while reading the picture " + e.getMessage());
            }
        }
    }

    /**
     * Reads the DATA column from the first row the resolver returns for the URI, and closes the
     * cursor before returning the path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        cursor.close();
        return path;
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {
        if (state == 0) {
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        switch (APINAME) {
            case API_S.Tags.DOCUMENT:
                // Replaces the stored list, which both the continue button and showDocuments read.
                modelUserDocument = SingletonGson.getInstance().fromJson("" + script, ModelUserDocument.class);
                showDocuments();
                break;
            case API_S.Tags.UPLOAD_DOCUMENT:
                ModelResultCheck modelResultCheck = SingletonGson.getInstance().fromJson("" + script, ModelResultCheck.class);
                Toast.makeText(this, "" + modelResultCheck.message, Toast.LENGTH_SHORT).show();
                // The list is fetched again instead of marking the row on the device, so its new
                // status comes from the server.
                getDocuments();
                break;
        }
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        // A failed list request and a failed upload both only show a toast; the stored list stays
        // as it was.
        Toast.makeText(this, "" + script, Toast.LENGTH_SHORT).show();
    }
}
