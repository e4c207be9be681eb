/*
 * Instance logger that sends messages at debug, error, info and verbose level to a replaceable
 * LogSink, under the tag Makeup unless setTag changes it. The shorter overloads fill in the
 * default tag, a null throwable, or both, and end in one of the four three-argument methods. Those
 * methods build the final text and call the matching sink method.
 */
package com.seldaro.library.optimus.log;

import com.seldaro.library.optimus.log.sink.LogSink;

import java.io.PrintWriter;
import java.io.StringWriter;

import unnamed.StringHelper;

public class Logger2 {
    /**
     * Used by every overload that takes no tag argument. It can be set to any value, including
     * null, which is passed on as is.
     */
    private String tag = "Makeup";

    /**
     * While this is null, every logging call returns without doing anything.
     */
    private LogSink sink = null;

    /**
     * Renders the throwable as printStackTrace would print it, including its cause chain, and
     * returns it as a string. The 256 is only an initial buffer size.
     */
    private String stackTraceOf(Throwable throwable) {
        StringWriter stringWriter = new StringWriter(256);
        PrintWriter printWriter = new PrintWriter(stringWriter, false);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    public void debug(String message) {
        debug(this.tag, message);
    }

    public void error(String message) {
        error(this.tag, message);
    }

    public void info(String msg) {
        info(this.tag, msg);
    }

    public void verbose(String msg) {
        verbose(this.tag, msg);
    }

    public void setSink(LogSink logSink) {
        this.sink = logSink;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void debug(String tag, String message, Throwable throwable) {
        String text;
        // A null message becomes noMsg, so the sink never gets null text. A null tag is not
        // replaced.
        if (message == null) {
            message = "noMsg";
        }
        // The sink is checked before the stack trace is rendered. With no sink set, the costly
        // printStackTrace step is skipped entirely.
        if (this.sink != null) {
            if (throwable != null) {
                // Example: message "open failed" with an IOException produces "open failed", a
                // newline, then the full stack trace.
                StringBuilder builder = StringHelper.concatToBuilder(message, "\n");
                builder.append(stackTraceOf(throwable));
                text = builder.toString();
            } else {
                text = message;
            }
            this.sink.debug(tag, text);
        }
    }

    public void error(String tag, String message, Throwable throwable) {
        String text;
        if (message == null) {
            message = "noMsg";
        }
        if (this.sink != null) {
            if (throwable != null) {
                StringBuilder builder = StringHelper.concatToBuilder(message, "\n");
                builder.append(stackTraceOf(throwable));
                text = builder.toString();
            } else {
                text = message;
            }
            this.sink.error(tag, text);
        }
    }

    public void verbose(String tag, String message, Throwable throwable) {
        String text;
        if (message == null) {
            message = "noMsg";
        }
        if (this.sink != null) {
            if (throwable != null) {
                StringBuilder builder = StringHelper.concatToBuilder(message, "\n");
                builder.append(stackTraceOf(throwable));
                text = builder.toString();
            } else {
                text = message;
            }
            this.sink.verbose(tag, text);
        }
    }

    /**
     * Uses the default tag; the first argument is the message, not a tag.
     */
    public void error(String message, Throwable throwable) {
        error(this.tag, message, throwable);
    }

    // the tag is passed on as the message
    public void info(Throwable throwable) {
        info(this.tag, throwable);
    }

    public void info(String tag, String message, Throwable throwable) {
        String text;
        if (message == null) {
            message = "noMsg";
        }
        if (this.sink != null) {
            if (throwable != null) {
                StringBuilder builder = StringHelper.concatToBuilder(message, "\n");
                builder.append(stackTraceOf(throwable));
                text = builder.toString();
            } else {
                text = message;
            }
            this.sink.info(tag, text);
        }
    }

    public void error(String tag, String message) {
        error(tag, message, null);
    }

    public void debug(String tag, String message) {
        debug(tag, message, null);
    }

    /**
     * Like error(String, Throwable), the String here is the message and the default tag is used.
     */
    public void info(String message, Throwable throwable) {
        info(this.tag, message, throwable);
    }

    public void info(String tag, String message) {
        info(tag, message, null);
    }

    // the tag is passed on as the message
    public void verbose(Throwable throwable) {
        verbose(this.tag, throwable);
    }

    public void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    /**
     * The String is the message; the default tag is used.
     */
    public void verbose(String message, Throwable throwable) {
        verbose(this.tag, message, throwable);
    }

    public Logger2() {
    }

    /**
     * Same as the no-argument constructor followed by setSink. Passing null gives a logger that
     * discards everything until a sink is set.
     */
    public Logger2(LogSink logSink) {
        setSink(logSink);
    }
}
