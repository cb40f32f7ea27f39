package hu.garralio.life.commonutils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import hu.garralio.life.R;

/**
 * Picasso loads into ImageViews. A null or empty url starts no request; the view then shows the
 * placeholder, if there is one.
 */
public class ImageUtil {

    public static void loadImageWithDefaultPlaceHolder(String url, ImageView imageView) {
        loadImage(url, imageView, R.drawable.placeholder_image, R.drawable.placeholder_image);
    }

    public static void loadImage(String url, ImageView imageView, int placeholderResId, int errorResId) {
        Picasso.get().load(TextUtils.isEmpty(url) ? null : url).placeholder(placeholderResId).error(errorResId).into(imageView);
    }

    /**
     * No placeholder and no error image: the view keeps what it shows until the new image
     * arrives.
     */
    public static void loadImageWithoutReplacement(String url, ImageView imageView) {
        Picasso.get().load(TextUtils.isEmpty(url) ? null : url).noPlaceholder().into(imageView);
    }
}
