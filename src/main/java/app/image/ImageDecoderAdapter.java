/*
 * Adapts Android's ImageDecoder as a Glide ResourceDecoder for animated images, reading from a
 * ByteBuffer for kind 0 or an InputStream for other kinds. handles sniffs the header with the
 * parser list in decoderHolder.b. It accepts animated WebP always and animated AVIF only on API 31
 * and up. decode builds an ImageDecoder source from the input and passes it, with the requested
 * size and options, to b_2.i.
 */
package app.image;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import app.task2.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ImageDecoderAdapter implements ResourceDecoder {
    public final int kind;
    public final b_2 decoderHolder;

    public ImageDecoderAdapter(b_2 decoderHolder, int kind) {
        this.kind = kind;
        this.decoderHolder = decoderHolder;
    }

    @Override
    public final boolean handles(Object source, Options params) {
        ImageHeaderParser.ImageType type2;
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) source;
                b_2 holder = this.decoderHolder;
                // The parser list is stored untyped in holder.b and cast to ArrayList here.
                ImageHeaderParser.ImageType type = com.bumptech.glide.load.ImageHeaderParserUtils.getType(((ArrayList) holder.b), byteBuffer);
                // Animated AVIF is accepted only on API 31 and up; on older versions only animated
                // WebP passes.
                if (type == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF)) {
                    return true;
                }
                return false;
            default:
                InputStream inputStream = (InputStream) source;
                b_2 holder2 = this.decoderHolder;
                ArrayPool arrayPool = (ArrayPool) holder2.c;
                // The stream path also passes the array pool from holder2.c to the header sniff,
                // which the ByteBuffer path does not need.
                type2 = com.bumptech.glide.load.ImageHeaderParserUtils.getType(((ArrayList) holder2.b), inputStream, arrayPool);
                if (type2 == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type2 == ImageHeaderParser.ImageType.ANIMATED_AVIF)) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        int i = this.kind;
        Resource resource = null;
        switch (i) {
            case 0:
                resource = b_2.i(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
                break;
            default:
                // The stream is read fully into a ByteBuffer first, so both kinds reach
                // ImageDecoder.createSource as a ByteBuffer.
                resource = b_2.i(ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream) source)), width, height, options);
                break;
        }
        return resource;
    }
}
