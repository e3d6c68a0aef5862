// Stand-in for technolifestyle's image slider, which no registry serves: one page of the slider,
// an image loaded from its URL with Glide, with a click listener.
package technolifestyle.com.imageslider;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class FlipperView extends FrameLayout {
    public interface OnFlipperClickListener {
        void onFlipperClick(FlipperView clickedView);
    }

    private final ImageView image;

    public FlipperView(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FlipperView setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(image);
        return this;
    }

    public FlipperView setImageScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
        return this;
    }

    public void setOnFlipperClickListener(final OnFlipperClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFlipperClick(FlipperView.this);
            }
        });
    }
}
