/*
 * Wraps a non-null Drawable as a Glide resource, with type choosing how it behaves: 0 is a plain
 * drawable, and other values treat it as a GifDrawable. initialize prepares the first bitmap for
 * drawing, and getSize estimates the bytes it holds. get hands out a new instance from the
 * ConstantState when there is one. recycle stops a GIF, clears its frame loader and returns its
 * bitmaps and arrays to their pools, and does nothing for type 0.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifFrameLoader;
import com.bumptech.glide.util.Preconditions;

import app.task2.b_2;

// 이 클래스가 하는 일: 드로블 자원을 관리함. 리소스 인터페이스와 초기화 인터페이스를 구현함.
public final class DrawableResource implements Resource, Initializable {
    /**
     * getSize, getResourceClass and recycle cast drawable to GifDrawable for any value other than
     * 0; initialize casts without a check only for 1.
     */
    public final int type;
    public final Drawable drawable;

    private final void reset() {
    }

    public DrawableResource(Drawable drawable, int type) {
        this.type = type;
        // checkNotNull throws with this message on null, so drawable is non-null in every method
        // below.
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    //그리기 전에 비트맵을 미리 준비시켜서 곧바로 그릴수 있도록 함
    @Override
    public void initialize() {
        switch (this.type) {
            case 1:
                ((GifFrameLoader) ((GifDrawable) this.drawable).state.frameLoader).firstFrame.prepareToDraw();
                break;
            default :
                Drawable drawable = this.drawable;
                // Every other type, 0 included, checks the real class; a drawable that is neither
                // kind is left as is.
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof GifDrawable) {
                    ((GifFrameLoader) ((GifDrawable) drawable).state.frameLoader).firstFrame.prepareToDraw();
                }
                break;
        }
    }

    //이미지가 메모리에서 실제 차지하는 크기를 바이트단위로 알려줌.
    @Override
    public final int getSize() {
        GifFrameLoader frameLoader;
        switch (this.type) {
            case 0:
                // Four bytes per pixel: a 100 by 50 drawable gives 100*50*4 = 20000. A width of -1
                // with no intrinsic size makes the product negative, and max clamps it to 1.
                return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
            default :
                frameLoader = (GifFrameLoader) ((GifDrawable) this.drawable).state.frameLoader;
                StandardGifDecoder gifDecoder = frameLoader.gifDecoder;
                int decoderSize = gifDecoder.rawData.limit() + gifDecoder.mainPixels.length;
                // Sums the raw data limit, the pixel index bytes, four bytes per scratch int and
                // the first frame size; for example limit 1000, 400 index bytes and 400 scratch
                // ints give 1000+400+1600 = 3000 plus firstFrameSize.
                return gifDecoder.mainScratch.length * 4 + decoderSize + frameLoader.firstFrameSize;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.type) {
            case 0:
                return this.drawable.getClass();
            default :
                return GifDrawable.class;
        }
    }

    //더 이상 필요 없는 리소스를 비워줌. gif드로블의 경우 애니메이션 중지 후에 프레임 정보와 디코더 버퍼를 정리함
    @Override
    public final void recycle() {
        GifFrameLoader frameLoader;
        switch (this.type) {
            case 0:
                break;
            default:
                GifDrawable gifDrawable = (GifDrawable) this.drawable;
                // The drawable is stopped and marked recycled before the loader is torn down.
                gifDrawable.stop();
                gifDrawable.isRecycled = true;
                frameLoader = (GifFrameLoader) gifDrawable.state.frameLoader;
                RequestManager requestManager = frameLoader.requestManager;
                // Clearing the callbacks first means no listener is told about frames while the
                // loader is taken apart.
                frameLoader.callbacks.clear();
                Bitmap bitmap = frameLoader.firstFrame;
                if (bitmap != null) {
                    // The first frame goes back to the bitmap pool and the field is nulled so the
                    // same bitmap is not put back twice.
                    frameLoader.bitmapPool.put(bitmap);
                    frameLoader.firstFrame = null;
                }
                frameLoader.isRunning = false;
                GifFrameLoader.DelayTarget frameLoadTarget = frameLoader.current;
                // Each of the current, next and pending targets is cleared through the request
                // manager and then nulled; the null checks skip targets that were never loaded.
                if (frameLoadTarget != null) {
                    requestManager.clear(frameLoadTarget);
                    frameLoader.current = null;
                }
                frameLoadTarget = frameLoader.next;
                if (frameLoadTarget != null) {
                    requestManager.clear(frameLoadTarget);
                    frameLoader.next = null;
                }
                frameLoadTarget = frameLoader.pendingTarget;
                if (frameLoadTarget != null) {
                    requestManager.clear(frameLoadTarget);
                    frameLoader.pendingTarget = null;
                }
                StandardGifDecoder gifDecoder = frameLoader.gifDecoder;
                b_2 bitmapProvider = gifDecoder.bitmapProvider;
                gifDecoder.header = null;
                byte[] mainPixels = gifDecoder.mainPixels;
                // mainPixels, mainScratch and block go back to the pool in bitmapProvider.c only
                // when that pool is non-null; otherwise they are just dropped.
                if (mainPixels != null) {
                    ArrayPool arrayPool = (ArrayPool) bitmapProvider.c;
                    if (arrayPool != null) {
                        arrayPool.put(mainPixels);
                    }
                }
                int[] mainScratch = gifDecoder.mainScratch;
                if (mainScratch != null) {
                    ArrayPool arrayPool2 = (ArrayPool) bitmapProvider.c;
                    if (arrayPool2 != null) {
                        arrayPool2.put(mainScratch);
                    }
                }
                // The previous image goes to the pool in bitmapProvider.b, and the field is nulled
                // whether or not it was set.
                Bitmap bitmap2 = gifDecoder.previousImage;
                if (bitmap2 != null) {
                    ((BitmapPool) bitmapProvider.b).put(bitmap2);
                }
                gifDecoder.previousImage = null;
                gifDecoder.rawData = null;
                gifDecoder.isFirstFrameTransparent = null;
                byte[] block = gifDecoder.block;
                if (block != null) {
                    ArrayPool arrayPool3 = (ArrayPool) bitmapProvider.c;
                    if (arrayPool3 != null) {
                        arrayPool3.put(block);
                    }
                }
                // isCleared is set only after every buffer and target has been released.
                frameLoader.isCleared = true;
                break;
        }
    }

    //ConstantState가 있으면 새 드로블을 만들어 주고, 없으면 원본을 그대로 줌
    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        }
        // Each call builds a separate Drawable from the shared constant state; a drawable with no
        // constant state is returned as the same object every time.
        return constantState.newDrawable();
    }
}
