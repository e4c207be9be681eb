package unnamed;

import android.media.MediaCodec;

// Holder for a MediaCodec.CryptoInfo and its encryption pattern
public final class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo cryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern;

    public CryptoInfoHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.cryptoInfo = cryptoInfo;
        // Starts as an empty pattern with 0 encrypted and 0 skipped blocks. It is kept separately
        // and is not attached to cryptoInfo here.
        pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

}
