// Stand-in for AudioBufferProcessor, an outside SDK internal (media player) that is not served: the audio processor interface.
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioBufferProcessor {
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
    PcmFormat configure(PcmFormat inputAudioFormat) throws UnhandledFormatException;
    void queueInput(ByteBuffer buffer);
    boolean isActive();
    void queueEndOfStream();
    ByteBuffer getOutput();
    boolean isEnded();
    void flush();
    void reset();
}
