/*
 * Wraps a ByteBuffer either as a source of unsigned byte reads or as scratch space for hashing
 * numbers into a MessageDigest, with mode choosing the behaviour. Reads advance the buffer's
 * position and stop at its limit. The digest path rewrites the scratch buffer from position 0 on
 * each call.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class BufferedDataReader implements f80, Closeable2, ReaderSource {
	public final int mode;
	public final ByteBuffer buffer;

	public BufferedDataReader(ByteBuffer byteBuffer, int mode) {
		this.mode = mode;
		switch (mode) {
			case 1:
				this.buffer = byteBuffer;
				byteBuffer.order(ByteOrder.BIG_ENDIAN);
				return;
			default:
				this.buffer = byteBuffer;
				return;
		}
	}

	public BufferedDataReader(int mode) {
		this.mode = mode;
		switch (mode) {
			case 3:
				// Mode 3 gets a 4-byte scratch buffer, sized for an int; other modes get 8 bytes,
				// sized for a long.
				this.buffer = ByteBuffer.allocate(4);
				return;
			default:
				this.buffer = ByteBuffer.allocate(8);
				return;
		}
	}

	@Override
	public final void c() {
	}

	@Override
	public final void d(byte[] keyBytes, Object value, MessageDigest messageDigest) {
		switch (this.mode) {
			case 2:
				Long longValue = (Long) value;
				messageDigest.update(keyBytes);
				// Holding the buffer's lock keeps concurrent callers from interleaving the
				// position reset and the write.
				synchronized (this.buffer) {
					((Buffer) this.buffer).position(0);
					messageDigest.update(this.buffer.putLong(longValue.longValue()).array());
				}
				return;
			default:
				Integer num = (Integer) value;
				// A null Integer adds nothing to the digest, not even keyBytes.
				if (num != null) {
					messageDigest.update(keyBytes);
					synchronized (this.buffer) {
						((Buffer) this.buffer).position(0);
						messageDigest.update(this.buffer.putInt(num.intValue()).array());
					}
					return;
				}
				return;
		}
	}

	// Big-endian unsigned 16-bit value: high byte is read first
	@Override
	public final int e() throws DefaultImageHeaderParser$Reader$EndOfFileException {
		// Java evaluates the left g() first, so bytes 0x01 then 0x02 give 258; a missing byte
		// throws end-of-file.
		return (g() << 8) | g();
	}

	@Override
	public final Object f() {
		((Buffer) this.buffer).position(0);
		return this.buffer;
	}

	@Override
	public final short g() throws DefaultImageHeaderParser$Reader$EndOfFileException {
		ByteBuffer byteBuffer = this.buffer;
		if (byteBuffer.remaining() >= 1) {
			// Masking makes the byte unsigned, e.g. 0xFF reads as 255, not -1.
			return (short) (byteBuffer.get() & 0xff);
		}
		throw new DefaultImageHeaderParser$Reader$EndOfFileException();
	}

	@Override
	public final int h(int length, byte[] target) {
		ByteBuffer byteBuffer = this.buffer;
		int min = Math.min(length, byteBuffer.remaining());
		// Returns -1 when length is zero or nothing remains; otherwise copies up to length bytes
		// into target from index 0.
		if (min == 0) {
			return -1;
		}
		byteBuffer.get(target, 0, min);
		return min;
	}

	@Override
	public final long skip(long count) {
		ByteBuffer byteBuffer = this.buffer;
		int min = (int) Math.min(byteBuffer.remaining(), count);
		((Buffer) byteBuffer).position(byteBuffer.position() + min);
		return min;
	}
}
