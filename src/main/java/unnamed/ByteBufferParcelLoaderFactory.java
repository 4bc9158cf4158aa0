/*
 * Maps a type code to a data class and to the reader wrapped around given data. Code 0 wraps a
 * ByteBuffer in a BufferedDataReader. Code 1 wraps the data in a CollectionItemInfoHolder. Any
 * other code wraps a ParcelFileDescriptor in Glide's ParcelFileDescriptorRewinder.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

public final class ByteBufferParcelLoaderFactory implements RewinderFactory {
   public final int type;

   public ByteBufferParcelLoaderFactory(int type) {
      this.type = type;
   }

   @Override
   public final Class getDataClass() {
      switch (this.type) {
         case 0:
            return ByteBuffer.class;
         case 1:
            throw new UnsupportedOperationException("Not implemented");
         default:
            return ParcelFileDescriptor.class;
      }
   }

   @Override
   public final ByteSource buildLoadData(Object data) {
      // For codes other than 1, data must be of the class getDataClass gives for the same type, or
      // the cast fails.
      switch (this.type) {
         case 0:
            ByteBuffer buffer = (ByteBuffer) data;
            return new BufferedDataReader(buffer, 0);
         case 1:
            return new CollectionItemInfoHolder(data);
         default:
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor) data;
            return new com.bumptech.glide.load.data.ParcelFileDescriptorRewinder(descriptor);
      }
   }
}
