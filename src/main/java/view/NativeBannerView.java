/*
 * Builds a native ad banner in code and fills its media slot either at once or after an image
 * download. Builder collects the texts, the host layout, the media settings and an optional
 * options view, and build hands them to the private constructor. The constructor nests a row or
 * column holding the text block into the host layout and adds that layout to this frame. render
 * then puts the media first in that row or column: for render type 1 the supplied view right away,
 * for any other type a bitmap fetched on a background thread and handed back on the main looper.
 */
package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * A native ad banner: the ad layout holding the media, title, description, call to action and
 * options view, made in code. Render type 0 loads the image at the media URL; type 1 shows the
 * given media view.
 */
public class NativeBannerView extends FrameLayout {
    /**
     * Each render call ends in one of these two methods. onRenderFail receives the exception text,
     * or a message naming the URL when no bitmap decoded.
     */
    public interface RenderCallback {
        void onRenderSuccess(NativeBannerView nativeBannerView);

        void onRenderFail(String msg);
    }

    /**
     * Kept so render can still read the render type, media source and media size after
     * construction.
     */
    private final Builder builder;
    /**
     * The row or column that holds the texts and options view; addMedia inserts the media at index
     * 0, ahead of them.
     */
    private final LinearLayout content;

    /**
     * builder.nativeAdLayout must be non-null and must not already have a parent, because the
     * content goes into it and it is then added to this frame.
     */
    private NativeBannerView(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        content = new LinearLayout(context);
        content.setOrientation(builder.mediaLayoutType == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(context, builder.title));
        texts.addView(text(context, builder.desc));
        texts.addView(text(context, builder.ctaText));
        // In a horizontal row (media layout type 1), width 0 with weight 1 gives the text block
        // whatever width the media and options view leave.
        content.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The options view is optional; when present it comes after the texts, so the final order
        // is media, texts, options.
        if (builder.adOptionsView != null) {
            content.addView(builder.adOptionsView);
        }
        builder.nativeAdLayout.addView(content);
        addView(builder.nativeAdLayout);
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        return view;
    }

    private void addMedia(View media) {
        // A size of 0 or less means unset and falls back to WRAP_CONTENT. For example, mediaW 0
        // and mediaH 300 give media that wraps its width and is 300 pixels tall.
        int width = builder.mediaW > 0 ? builder.mediaW : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = builder.mediaH > 0 ? builder.mediaH : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.addView(media, 0, new LinearLayout.LayoutParams(width, height));
    }

    public void render(final RenderCallback callback) {
        // Type 1 adds the supplied media view synchronously and reports success on the caller's
        // thread, so mediaView must be set.
        if (builder.renderType == 1) {
            addMedia(builder.mediaView);
            callback.onRenderSuccess(this);
            return;
        }
        // The result is posted to the main looper so that view changes and the callback run on the
        // UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // This default message is used when decoding returns null without throwing, for
                // example for a stream that is not an image. Any thrown exception replaces it,
                // including a malformed or null URL.
                String error = "no image at " + builder.mediaUrl;
                // try-with-resources closes the stream whether or not decoding succeeds.
                try (InputStream in = new URL(builder.mediaUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    error = e.toString();
                }
                // Copied into final locals so the posted Runnable can capture them.
                final Bitmap image = bitmap;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap means the fetch or the decode failed, and then no media
                        // view is added.
                        if (image == null) {
                            callback.onRenderFail(message);
                            return;
                        }
                        ImageView imageView = new ImageView(getContext());
                        imageView.setImageBitmap(image);
                        addMedia(imageView);
                        // The qualified this is needed because a plain this here would be the
                        // Runnable.
                        callback.onRenderSuccess(NativeBannerView.this);
                    }
                });
            }
        }, "native-banner-image").start();
    }

    /**
     * Unset ints stay 0, so by default the banner downloads an image, stacks the media above the
     * texts and wraps the media size.
     */
    public static class Builder {
        private int renderType;
        private ViewGroup nativeAdLayout;
        private String title;
        private String desc;
        private String ctaText;
        private String mediaUrl;
        private View mediaView;
        private View adOptionsView;
        private int mediaLayoutType;
        private int mediaW;
        private int mediaH;

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public Builder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public Builder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public Builder setAdOptionsView(View adOptionsView) {
            this.adOptionsView = adOptionsView;
            return this;
        }

        /** 1 puts the media beside the texts, 0 above them. */
        public Builder setMediaLayoutType(int mediaLayoutType) {
            this.mediaLayoutType = mediaLayoutType;
            return this;
        }

        public Builder setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return this;
        }

        public Builder setMediaH(int mediaH) {
            this.mediaH = mediaH;
            return this;
        }

        /**
         * Each call builds a new view around this same builder.
         */
        public NativeBannerView build(Context context) {
            return new NativeBannerView(context, this);
        }
    }
}
