package com.obrefen.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list dividers (the app's module of the flexible-divider decoration): a subclass says where
 * each divider goes (getDividerBound) and how much room it takes (setItemOffsets); this draws it as a
 * drawable, a paint or a color line, skipping the positions the visibility provider hides and the last one.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public enum DividerType { DRAWABLE, PAINT, COLOR }

    public DividerType mDividerType = DividerType.DRAWABLE;
    public VisibilityProvider mVisibilityProvider;
    public PaintProvider mPaintProvider;
    public ColorProvider mColorProvider;
    public DrawableProvider mDrawableProvider;
    public SizeProvider mSizeProvider;
    public boolean mShowLastDivider;
    public boolean mPositionInsideItem;
    private Paint mPaint;

    protected FlexibleDividerDecoration(Builder builder) {
        if (builder.mPaintProvider != null) {
            mDividerType = DividerType.PAINT;
            mPaintProvider = builder.mPaintProvider;
        } else if (builder.mColorProvider != null) {
            mDividerType = DividerType.COLOR;
            mColorProvider = builder.mColorProvider;
            mPaint = new Paint();
            mSizeProvider = builder.mSizeProvider != null ? builder.mSizeProvider : (position, parent) -> 2;
        } else {
            mDividerType = DividerType.DRAWABLE;
            if (builder.mDrawableProvider == null) {
                TypedArray a = builder.mContext.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                Drawable divider = a.getDrawable(0);
                a.recycle();
                mDrawableProvider = (position, parent) -> divider;
            } else {
                mDrawableProvider = builder.mDrawableProvider;
            }
            mSizeProvider = builder.mSizeProvider;
        }
        mVisibilityProvider = builder.mVisibilityProvider;
        mShowLastDivider = builder.mShowLastDivider;
        mPositionInsideItem = builder.mPositionInsideItem;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || hidden(position, itemCount, parent)) continue;
            Rect bounds = getDividerBound(position, parent, child);
            switch (mDividerType) {
                case DRAWABLE:
                    Drawable drawable = mDrawableProvider.drawableProvider(position, parent);
                    drawable.setBounds(bounds);
                    drawable.draw(c);
                    break;
                case PAINT:
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, mPaintProvider.dividerPaint(position, parent));
                    break;
                case COLOR:
                    mPaint.setColor(mColorProvider.dividerColor(position, parent));
                    mPaint.setStrokeWidth(mSizeProvider.dividerSize(position, parent));
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, mPaint);
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View v, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(v);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position != RecyclerView.NO_POSITION && !hidden(position, itemCount, parent)) {
            setItemOffsets(rect, position, parent);
        }
    }

    private boolean hidden(int position, int itemCount, RecyclerView parent) {
        return !mShowLastDivider && position >= itemCount - 1
                || mVisibilityProvider != null && mVisibilityProvider.shouldHideDivider(position, parent);
    }

    protected boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public static class Builder<T extends Builder> {
        public Context mContext;
        public Resources mResources;
        private PaintProvider mPaintProvider;
        private ColorProvider mColorProvider;
        private DrawableProvider mDrawableProvider;
        private SizeProvider mSizeProvider;
        private VisibilityProvider mVisibilityProvider;
        private boolean mShowLastDivider;
        private boolean mPositionInsideItem;

        public Builder(Context context) {
            mContext = context;
            mResources = context.getResources();
        }

        public T colorResId(int colorId) {
            int color = ContextCompat.getColor(mContext, colorId);
            mColorProvider = (position, parent) -> color;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            int size = mResources.getDimensionPixelSize(sizeId);
            mSizeProvider = (position, parent) -> size;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }

        protected void checkBuilderParams() {
            if (mPaintProvider != null && (mColorProvider != null || mSizeProvider != null)) {
                throw new IllegalArgumentException("a PaintProvider gives the color and size itself");
            }
        }
    }
}
