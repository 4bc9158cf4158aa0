/*
 * Runs a cursor query each time accept gets a downstream y22, and hands it the column 1 strings
 * converted through the mapper's codec. Mode 0 walks every row, while any other mode reads only
 * the first row. A null cursor goes straight to f. An IOException from conversion goes to onError
 * and ends the read without f.
 */
package unnamed;

import android.database.Cursor;

import java.io.IOException;

public final class CursorSubscriber implements FirebaseCallback {

  public final CursorSource cursorSource;

  public final RowMapper mapper;

  /**
   * 0 selects reading every row; every other value takes the single-row branch.
   */
  public final int mode;

  public CursorSubscriber(CursorSource cursorSource, RowMapper mapper, int mode) {
    this.mode = mode;
    this.cursorSource = cursorSource;
    this.mapper = mapper;
  }

  @Override
  public final void accept(Object downstream) {
    switch(this.mode) {
      case 0:
        RowMapper stringMapper = this.mapper;
        y22 emitter = (y22)downstream;

        Cursor cursor = this.cursorSource.query();
        if (cursor != null) {
          // The CursorCloser is handed over before any row is read, so it is already registered
          // when conversion fails partway.
          emitter.h(new CursorCloser(cursor, 2));

          // Emits every row until the cursor is exhausted or closed.
          while(!cursor.isClosed() && cursor.moveToNext()) {
            try {
              RowConverter converter = RowConverter.INSTANCE;
              String string = cursor.getString(1);
              emitter.c(converter.convert(stringMapper.getCodec(), string));
            } catch (IOException e) {
              // onError is the last call here, and f is not reached.
              emitter.onError(e);
              return;
            }
          }

          emitter.f();
        } else {
          // A null query result still reaches f, with nothing passed to c first.
          emitter.f();
        }

        return;
      default:
        RowMapper rowMapper = this.mapper;
        y22 singleEmitter = (y22)downstream;

        Cursor singleCursor = this.cursorSource.query();
        if (singleCursor != null) {
          singleEmitter.h(new CursorCloser(singleCursor, 3));
          // Emits only the first row.
          if (!singleCursor.isClosed() && singleCursor.moveToFirst()) {
            try {
              RowConverter singleConverter = RowConverter.INSTANCE;
              String value = singleCursor.getString(1);
              singleEmitter.c(singleConverter.convert(rowMapper.getCodec(), value));
            } catch (IOException e) {
              singleEmitter.onError(e);
              return;
            }
          }

          singleEmitter.f();
        } else {
          singleEmitter.f();
        }

        return;
    }
  }
}
