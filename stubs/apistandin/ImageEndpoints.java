/*
 * Draws each requested colour and size as a PNG on first request and keeps the most recent 64,
 * dropping the least recently used; a bad colour or name, or a side outside 1 to 2048, gives a
 * not-found error.
 */
package apistandin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * API stand-in: the pictures. Every image URL it hands out (Store.imageUrl) is
 * /img/{rrggbb}/{width}x{height}.png, a plain placeholder PNG of that one colour and size.
 */
public final class ImageEndpoints implements Endpoints {
    private static final int MAX_SIDE = 2048;
    private final Map<String, byte[]> cache = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > 64;
        }
    };

    @Override
    public void register(Router r) {
        r.get("/img/{color}/{size}", call -> {
            String color = call.path("color"), size = call.path("size");
            if (!color.matches("[0-9a-fA-F]{6}") || !size.matches("\\d{1,4}x\\d{1,4}\\.png")) throw ApiError.notFound("Image");
            String[] wh = size.substring(0, size.length() - 4).split("x");
            int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
            if (w < 1 || h < 1 || w > MAX_SIDE || h > MAX_SIDE) throw ApiError.notFound("Image");
            return Reply.png(cache.computeIfAbsent(color + size, k -> png(Integer.parseInt(color, 16), w, h)));
        });
    }

    /** A width x height PNG (8-bit RGB) filled with one colour. */
    static byte[] png(int rgb, int width, int height) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int y = 0; y < height; y++) {
            deflater.setInput(row);
            while (!deflater.needsInput()) pixels.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.finish();
        while (!deflater.finished()) pixels.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
