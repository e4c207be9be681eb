/*
 * Fixed chain of two sample processors built in the constructor: the array always holds the
 * LevelProcessor at index 0 and the RateProcessor at index 1.
 */
package unnamed;

public final class HandlerChain {
    public final SampleProcessor[] processors;
    public final LevelProcessor levelProcessor;
    public final RateProcessor rateProcessor;

    public HandlerChain(SampleProcessor... initialProcessors) {
        LevelProcessor level = new LevelProcessor();
        RateProcessor rate = new RateProcessor();
        SampleProcessor[] chain = new SampleProcessor[2];
        this.processors = chain;
        System.arraycopy(initialProcessors, 0, chain, 0, 0);
        this.levelProcessor = level;
        this.rateProcessor = rate;
        chain[0] = this.levelProcessor;
        chain[1] = this.rateProcessor;
    }
}
