/*
 * Builds a one-record NDEF message, with MIME type Constants.NFC and the text as its UTF-8
 * payload. It either writes the message to a tag that already supports NDEF or formats a blank
 * formattable tag with it, and reports the outcome as one of the documented codes.
 */
package com.cyvalor.puzzlealarmclock.helpers;

import android.content.Context;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;

import com.cyvalor.puzzlealarmclock.Constants;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Writes the app's NFC record (MIME Constants.NFC) to a tag.
 */
public class NfcHelper {

    /**
     * @return 0 saved, 1 not writable, 2 too small, 3 error
     */
    public static int writeTag(Context context, Tag tag, String message) {
        NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, Constants.NFC.getBytes(Charset.forName("US-ASCII")),
                new byte[0], message.getBytes(Charset.forName("UTF-8")));
        NdefMessage ndefMessage = new NdefMessage(new NdefRecord[]{record});
        // The encoded size, compared with the tag's capacity before writing.
        int size = ndefMessage.toByteArray().length;
        try {
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                ndef.connect();
                // The finally block closes the connection on every return, including the early
                // codes 1 and 2.
                try {
                    if (!ndef.isWritable())
                        return 1;
                    if (ndef.getMaxSize() < size)
                        return 2;
                    ndef.writeNdefMessage(ndefMessage);
                    return 0;
                } finally {
                    ndef.close();
                }
            }
            // A tag without NDEF support is formatted with the message in one step.
            NdefFormatable format = NdefFormatable.get(tag);
            if (format == null)
                return 1;
            format.connect();
            try {
                format.format(ndefMessage);
                return 0;
            } finally {
                format.close();
            }
        } catch (IOException | FormatException | RuntimeException e) {
            // Any I/O, format or runtime failure, such as losing contact with the tag, ends as
            // code 3.
            return 3;
        }
    }
}
