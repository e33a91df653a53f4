/*
 * Base for media sources built from a data source object. A static factory picks the subclass by
 * the source's runtime type, and setHandler fills a protected handler field.
 */
package download;

import android.content.Context;

import java.lang.ref.WeakReference;

import source.StsSource;

public abstract class MediaSourceFactory {
    /**
     * 应用的上下文
     */
    protected WeakReference contextRef;
    protected MediaSourceHandler handler;

    MediaSourceFactory(Context context) {
        // Keeps only a weak reference to the application context, not the context that was passed
        // in; a null context throws here.
        this.contextRef = new WeakReference(context.getApplicationContext());
    }

    public abstract void prepare();

    /**
     * 根据传入的数据源创建实例
     *
     * @param context 上下文
     * @param vidDps 数据源
     * @return 为空或类型不支持时返回 null
     */
    public static MediaSourceFactory create(Context context, Object vidDps) {
        // Returns null for a null source or for any type other than StsSource, so callers must
        // check the result.
        return null == vidDps
                ? null
                : (vidDps instanceof StsSource
                ? new StsMediaSource(context, (StsSource) vidDps)
                : null);
    }

    public void setHandler(MediaSourceHandler handler) {
        this.handler = handler;
    }
}
