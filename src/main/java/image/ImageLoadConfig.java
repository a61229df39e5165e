/*
 * Records the image loading kind chosen at construction; it cannot change afterwards.
 */
package image;

/**
 * 图片加载配置：type 1 = 群头像（多张头像拼成一张）
 */
public final class ImageLoadConfig {
    public final int type;

    public ImageLoadConfig(int type) {
        this.type = type;
    }
}
