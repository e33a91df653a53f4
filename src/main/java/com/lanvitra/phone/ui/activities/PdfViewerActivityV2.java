/*
 * Shows a PDF chosen by the "pdfPath" intent extra. A value starting with "http" is downloaded by
 * a background task into a temp file in the cache dir and then shown. Any other value is opened as
 * a local file path, and without the extra the "sample.pdf" asset is shown. Both display methods
 * configure PDFView the same way and register this activity for page-change, load and error
 * callbacks, which keep the title as "name page / count" and pageNumber current. On destroy, every
 * cache-dir file whose name ends in ".pdf" is deleted. The permission result handler reloads when
 * storage access is granted and closes the screen otherwise.
 */
package com.lanvitra.phone.ui.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import hk.lanvitra.androidapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PdfViewerActivityV2 extends AppCompatActivity implements OnPageChangeListener,
    OnLoadCompleteListener, OnErrorListener {

  @BindView(R.id.back_button)
  public ImageView imageView;

  /**
   * Looked up with findViewById rather than bound, so it exists only after setContentView.
   */
  private PDFView pdfView;

  /**
   * Zero-based page index; it is the starting page for each load and is updated on every page
   * change.
   */
  private Integer pageNumber = 0;

  private String pdfFileName;
  private String pdfPath;

  /**
   * Marks this activity's storage request so onRequestPermissionsResult can recognise its answer.
   */
  private static final int REQUEST_CODE_PERMISSION = 100;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pdf_viewer);
    ButterKnife.bind(this);

    pdfView = findViewById(R.id.pdfView);

    imageView.setOnClickListener(v -> finish());

    // Must run after pdfView is assigned, since both display paths use it.
    loadPdf();
  }

  private void loadPdf() {
    Intent intent = getIntent();
    if (intent != null && intent.hasExtra("pdfPath")) {
      pdfPath = intent.getStringExtra("pdfPath");
      // The "http" prefix also matches "https"; any other string, including a relative path, goes
      // to displayFromPath.
      if (pdfPath.startsWith("http")) {
        // If it's a network URL, download the file
        new DownloadPdfTask().execute(pdfPath);
      } else {
        // Otherwise, display the local file
        displayFromPath(pdfPath);
      }
    } else {
      // If no PDF path is provided, show default from assets
      displayFromAssets("sample.pdf");
    }
  }

  ///運行時權限判斷
  private boolean checkPermission() {
    if (androidx.core.content.ContextCompat.checkSelfPermission(this,
        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
      return true;
    else
      return false;
  }
  ///提醒使用者給權限
  private void requestPermission() {
    // The user's answer arrives in onRequestPermissionsResult, tagged with
    // REQUEST_CODE_PERMISSION.
    ActivityCompat.requestPermissions(this,
        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
  }

  /**
   * doInBackground runs off the main thread and onPostExecute runs on it; the task's result is the
   * downloaded file, or null after an IOException.
   */
  private class DownloadPdfTask extends AsyncTask<String, Void, File> {
    private ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog = new ProgressDialog(PdfViewerActivityV2.this);
    }

    @Override
    protected File doInBackground(String... strings) {
      // Only the first argument is read; loadPdf passes pdfPath alone.
      String fileUrl = strings[0];
      File pdfFile = null;
      InputStream inputStream = null;
      FileOutputStream outputStream = null;

      try {
        // Names look like "downloaded_pdf_" plus a random part plus ".pdf", which is the suffix
        // the onDestroy sweep matches.
        pdfFile = File.createTempFile("downloaded_pdf_", ".pdf", getCacheDir());
        // This deletion happens only when the VM exits normally; the onDestroy sweep removes the
        // file earlier.
        pdfFile.deleteOnExit();

        URL url = new URL(fileUrl);
        URLConnection connection = url.openConnection();
        inputStream = connection.getInputStream();
        outputStream = new FileOutputStream(pdfFile);

        // Copies in 1 KB chunks until read returns -1. Only bytesRead bytes of each chunk are
        // written, so a short final read of, say, 300 bytes writes no stale buffer bytes.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
          outputStream.write(buffer, 0, bytesRead);
        }
      } catch (IOException e) {
        e.printStackTrace();
        // A null result makes onPostExecute show the failure toast; any partly written file stays
        // in the cache until the onDestroy sweep.
        pdfFile = null;
      } finally {
        // Errors while closing the streams are ignored
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
          }
        }
        if (outputStream != null) {
          try {
            outputStream.flush();
            outputStream.close();
          } catch (IOException e) {
          }
        }
      }

      return pdfFile;
    }

    @Override
    protected void onPostExecute(File result) {
      progressDialog.dismiss();

      // The file must also still exist, not just be non-null, before it is displayed.
      if (result != null && result.exists()) {
        displayFromPath(result.getAbsolutePath());
      } else {
        Toast.makeText(PdfViewerActivityV2.this, getResources().getString(R.string.loading_faild), Toast.LENGTH_SHORT).show();
      }
    }
  }

  private void displayFromAssets(String assetFileName) {
    pdfFileName = assetFileName;

    // Both display methods use this same chain: 10 spacing between pages, this activity as the
    // load, page and error listener, and the page stored in pageNumber as the start.
    pdfView.fromAsset(pdfFileName)
        .defaultPage(pageNumber)
        .onPageChange(this)
        .enableAnnotationRendering(true)
        .onLoad(this)
        .scrollHandle(new DefaultScrollHandle(this))
        .spacing(10)
        .onError(this)
        .load();
  }

  private void displayFromPath(String filePath) {
    File file = new File(filePath);
    pdfFileName = file.getName();

    pdfView.fromFile(file)
        .defaultPage(pageNumber)
        .onPageChange(this)
        .enableAnnotationRendering(true)
        .onLoad(this)
        .scrollHandle(new DefaultScrollHandle(this))
        .spacing(10)
        .onError(this)
        .load();
  }

  @Override
  public void loadComplete(int nbPages) {
    // Adds one to show a one-based page. For example, the first page of a 12-page "report.pdf"
    // reads "report.pdf 1 / 12".
    setTitle(String.format("%s %s / %s", pdfFileName, pageNumber + 1, nbPages));
  }

  @Override
  public void onPageChanged(int page, int pageCount) {
    // Stored so a later reload opens on the same page.
    pageNumber = page;
    setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
  }

  @Override
  public void onError(Throwable t) {
    Toast.makeText(this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
  }

  private void deleteFilesInCacheDir(String filenamePattern) {
    File cacheDir = getCacheDir();
    if (cacheDir != null && cacheDir.isDirectory()) {
      File[] files = cacheDir.listFiles();
      if (files != null) {
        for (File file : files) {
          // Matches by suffix, so ".pdf" removes every PDF in the cache dir, not only downloaded
          // ones; failed deletes are ignored.
          if (file.getName().endsWith(filenamePattern)) {
            file.delete();
          }
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    deleteFilesInCacheDir(".pdf");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == REQUEST_CODE_PERMISSION) {
      // An empty result array counts as a denial, which shows a toast and closes the screen.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Permission granted, load the PDF
        loadPdf();
      } else {
        Toast.makeText(this, getResources().getString(R.string.Pdf_Storage), Toast.LENGTH_SHORT).show();
        finish();
      }
    }
  }

}
