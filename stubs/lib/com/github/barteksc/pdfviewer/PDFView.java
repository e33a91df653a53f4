// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer): the served build renders
// with pdfium, native Android code that can't load on the JVM. This one opens the file, counts its
// pages (page objects written out in the file; pages hidden in compressed object streams are not
// seen), reports the page count and page changes to the listeners, and draws a plain page with its
// number. A tap on the lower half shows the next page, on the upper half the previous one.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    /**
     * The lookahead keeps "/Type /Pages" tree nodes out of the count, so only leaf page objects
     * add to it.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private int spacingPx;
    private OnPageChangeListener onPageChangeListener;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> getContext().getAssets().open(assetName));
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> new FileInputStream(file));
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the given page (clamped to the document) and reports it to the page listener. */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && pageCount > 0) {
            jumpTo(event.getY() > getHeight() / 2f ? currentPage + 1 : currentPage - 1);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (pageCount == 0) {
            return;
        }
        paint.setColor(Color.WHITE);
        canvas.drawRect(spacingPx, spacingPx, getWidth() - spacingPx, getHeight() - spacingPx, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
    }

    private static int countPages(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF file");
        }
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        // Only when no page object matched, the first /Count entry above zero gives the count,
        // e.g. "/Count 0" then "/Count 12" gives 12; the library takes the count from the document
        // through pdfium.
        for (Matcher m = COUNT.matcher(text); pages == 0 && m.find(); ) {
            pages = Math.max(pages, Integer.parseInt(m.group(1)));
        }
        if (pages == 0) {
            throw new IOException("no pages found");
        }
        return pages;
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private int spacing;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;
        private DefaultScrollHandle scrollHandle;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Annotations are not drawn by the plain page. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        /** Space around the page, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /** Reads the document, then reports the page count and the default page. */
        public void load() {
            // Reading, counting and every listener call happen on the calling thread before load
            // returns, while the library decodes in a background task and reports completion
            // afterwards.
            int pages;
            try (InputStream in = source.open()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                pages = countPages(out.toByteArray());
            } catch (IOException e) {
                pageCount = 0;
                invalidate();
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
                return;
            }
            if (PDFView.this.scrollHandle != null) {
                removeView(PDFView.this.scrollHandle);
            }
            PDFView.this.scrollHandle = scrollHandle;
            if (scrollHandle != null) {
                scrollHandle.setupLayout(PDFView.this);
            }
            PDFView.this.onPageChangeListener = onPageChangeListener;
            spacingPx = (int) (spacing * getResources().getDisplayMetrics().density);
            pageCount = pages;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pages);
            }
            jumpTo(defaultPage);
        }
    }
}
