package app.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.obrefen.recyclerviewflexibledivider.FlexibleDividerDecoration;

/**
 * {@link RecyclerView}用的分割线，每一项Item之间的分割线都可以单独设置左右边距
 */
public class MarginDividerDecoration extends FlexibleDividerDecoration {
  public MarginProvider marginProvider;

  /**
   * Copies the builder's provider once, so later setMarginProvider calls on the same builder do
   * not affect this decoration.
   */
  public MarginDividerDecoration(Builder builder) {
    super(builder);
    marginProvider = Builder.getMarginProvider(builder);
  }

  @Override
  public Rect getDividerBound(int pos, RecyclerView parent, View child) {
    // Horizontal bounds come from padding and margins. Vertical bounds hug the child edge that
    // endOrCenter picks, and both follow the child's translation.
    Rect bounds = new Rect(0, 0, 0, 0);
    final int translationX = (int) ViewCompat.getTranslationX(child);
    int translationY = (int) ViewCompat.getTranslationY(child);
    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
    //divider的left与right
    bounds.left = parent.getPaddingLeft() + marginProvider.getLeftMargin(pos, parent) + translationX;
    bounds.right = parent.getWidth() - parent.getPaddingRight() - marginProvider.getRightMargin(pos, parent) + translationX;
    //divider的top与bottom
    final int extraSpace = getDividerSize(pos, parent);
    boolean endOrCenter = isReverseLayout(parent);
    // A DRAWABLE divider fills a band one divider size tall. Any other type gets a zero-height
    // line in the middle of the gap.
    if (mDividerType == FlexibleDividerDecoration.DividerType.DRAWABLE) {
      if (endOrCenter) {
        bounds.bottom = child.getTop() - params.topMargin + translationY;
        bounds.top = bounds.bottom - extraSpace;
      } else {
        bounds.top = child.getBottom() + params.bottomMargin + translationY;
        bounds.bottom = bounds.top + extraSpace;
      }
    } else {
      final int extraMargin = extraSpace / 2;
      if (endOrCenter) {
        bounds.top = (child.getTop() - params.topMargin) - extraMargin + translationY;
      } else {
        bounds.top = (child.getBottom() + params.bottomMargin) + extraMargin + translationY;
      }
      bounds.bottom = bounds.top;
    }

    // When mPositionInsideItem is set, setItemOffsets reserves no space, so the divider is moved one divider size onto the item
    // itself.
    if ((mPositionInsideItem && (endOrCenter))) {
      bounds.top += extraSpace;
      bounds.bottom += extraSpace;
    } else if ((mPositionInsideItem && (!endOrCenter))) {
      bounds.top -= extraSpace;
      bounds.bottom -= extraSpace;
    }
    return bounds;
  }

  @Override
  public void setItemOffsets(Rect outRect, int pos, RecyclerView parent) {
    // With mPositionInsideItem set, no space is reserved and the divider overlaps the item (see the
    // shift in getDividerBound).
    if (mPositionInsideItem) {
      outRect.set(0, 0, 0, 0);
    } else {
      final boolean endOrCenter = isReverseLayout(parent);
      // The inset must equal the height getDividerBound uses, or the divider spills into the neighbouring item.
      int extraSpace = getDividerSize(pos, parent);
      if (endOrCenter) {
        //top边Inset，用于空出空隙画divider
        outRect.set(0, extraSpace, 0, 0);
      } else {
        //bottom区域Inset，用于放置divider
        outRect.set(0, 0, 0, extraSpace);
      }
    }
  }

  /*
   * 得到分割线的高度
   */
  public final int getDividerSize(int pos, RecyclerView parent) {
    // The first non-null source wins in the order paint, size, drawable. A float stroke width is truncated, so
    // 2.7 becomes 2.
    int extraSpace;
    if (mPaintProvider != null) {
      extraSpace = (int) mPaintProvider.dividerPaint(pos, parent).getStrokeWidth();
    } else if (mSizeProvider != null) {
      extraSpace = mSizeProvider.dividerSize(pos, parent);
    } else if (mDrawableProvider != null) {
      extraSpace = mDrawableProvider.drawableProvider(pos, parent).getIntrinsicHeight();
    } else {
      // With none of the three sources set, there is no height to use.
      throw new RuntimeException("failed to get size");
    }
    return extraSpace;
  }

  /**
   * Margins in pixels, asked for each position, so each divider can be indented differently.
   */
  public interface MarginProvider {
    int getLeftMargin(int pos, RecyclerView parent);

    int getRightMargin(int pos, RecyclerView parent);
  }

  /**
   * The builder of {@link MarginDividerDecoration}.
   */
  public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
    /**
     * Default: no indent on either side.
     */
    public MarginProvider marginProvider = new MarginProvider() {
      @Override
      public int getLeftMargin(int pos, RecyclerView parent) {
        return 0;
      }

      @Override
      public int getRightMargin(int pos, RecyclerView parent) {
        return 0;
      }
    };

    public Builder(Context context) {
      super(context);
    }

    public static MarginProvider getMarginProvider(Builder builder) {
      return builder.marginProvider;
    }

    /**
     * Build the {@link MarginDividerDecoration}.
     *
     * @return the {@link MarginDividerDecoration} used for the RecyclerView.
     */
    public MarginDividerDecoration build() {
      checkBuilderParams();
      return new MarginDividerDecoration(this);
    }

    /**
     * Set the horizontal margin of the divider in pixel.
     *
     * @param leftMargin  the left margin of the divider in pixel.
     * @param rightMargin the right margin of the divider in pixel.
     * @return the current {@link MarginDividerDecoration.Builder}.
     */
    public Builder setMargin(final int leftMargin, final int rightMargin) {
      return setMarginProvider(new MarginProvider() {
        @Override
        public int getLeftMargin(int pos, RecyclerView parent) {
          return leftMargin;
        }

        @Override
        public int getRightMargin(int pos, RecyclerView parent) {
          return rightMargin;
        }
      });
    }

    /**
     * Set the horizontal margins of the divider with dimension resources.
     *
     * @param leftMarginId  The resource of the left margin of the divider
     * @param rightMarginId The resource of the right margin of the divider
     * @return the current {@link MarginDividerDecoration.Builder}.
     */
    public Builder setMarginResources(int leftMarginId, int rightMarginId) {
      // Resources are resolved to pixels once, here, not for each item.
      return
          setMargin(mResources.getDimensionPixelSize(leftMarginId),
              mResources.getDimensionPixelSize(rightMarginId));
    }

    /**
     * Last call wins. There is no null check, and a null provider fails only when bounds are
     * computed.
     */
    public Builder setMarginProvider(MarginProvider marginProvider) {
      this.marginProvider = marginProvider;
      return this;
    }
  }
}
