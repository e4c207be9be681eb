package com.seldaro.library.optimus.log;

import com.seldaro.library.optimus.log.sink.LogSink;

import java.io.PrintWriter;
import java.io.StringWriter;

import unnamed.StringHelper;

/**
 * Forwards to a LogSink; every call does nothing while no sink is set. Messages without a tag use
 * the tag field, "Makeup" by default.
 */
public class Logger2 {
    private String tag = "Makeup";

    private LogSink sink = null;

    /**
     * Renders the full stack trace as text so it can be appended to the message.
     */
    private String stackTraceOf(Throwable th) {
        StringWriter stringWriter = new StringWriter(256);
        PrintWriter printWriter = new PrintWriter(stringWriter, false);
        th.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    public void debug(String str) {
        debug(this.tag, str);
    }

    public void error(String string) {
        error(this.tag, string);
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

    public void setTag(String str) {
        this.tag = str;
    }

    public void debug(String str, String str2, Throwable th) {
        String str3;
        // A null message becomes "noMsg" so the sink never gets null text.
        if (str2 == null) {
            str2 = "noMsg";
        }
        // The stack trace is only built when a sink exists, so nothing is spent while logging is
        // off.
        if (this.sink != null) {
            if (th != null) {
                // With a throwable the text becomes message, newline, then the stack trace.
                StringBuilder builder = StringHelper.concatToBuilder(str2, "\n");
                builder.append(stackTraceOf(th));
                str3 = builder.toString();
            } else {
                str3 = str2;
            }
            this.sink.debug(str, str3);
        }
    }

    public void error(String str, String str2, Throwable th) {
        String str3;
        if (str2 == null) {
            str2 = "noMsg";
        }
        if (this.sink != null) {
            if (th != null) {
                StringBuilder builder = StringHelper.concatToBuilder(str2, "\n");
                builder.append(stackTraceOf(th));
                str3 = builder.toString();
            } else {
                str3 = str2;
            }
            this.sink.error(str, str3);
        }
    }

    public void verbose(String str, String str2, Throwable th) {
        String str3;
        if (str2 == null) {
            str2 = "noMsg";
        }
        if (this.sink != null) {
            if (th != null) {
                StringBuilder builder = StringHelper.concatToBuilder(str2, "\n");
                builder.append(stackTraceOf(th));
                str3 = builder.toString();
            } else {
                str3 = str2;
            }
            this.sink.verbose(str, str3);
        }
    }

    /**
     * Uses the default tag; str is the message, not a tag.
     */
    public void error(String str, Throwable th) {
        error(this.tag, str, th);
    }

    // the tag is passed on as the message
    public void info(Throwable th) {
        info(this.tag, th);
    }

    public void info(String str, String str2, Throwable th) {
        String str3;
        if (str2 == null) {
            str2 = "noMsg";
        }
        if (this.sink != null) {
            if (th != null) {
                StringBuilder builder = StringHelper.concatToBuilder(str2, "\n");
                builder.append(stackTraceOf(th));
                str3 = builder.toString();
            } else {
                str3 = str2;
            }
            this.sink.info(str, str3);
        }
    }

    public void error(String str, String str2) {
        error(str, str2, null);
    }

    public void debug(String str, String str2) {
        debug(str, str2, null);
    }

    public void info(String str, Throwable th) {
        info(this.tag, str, th);
    }

    public void info(String str, String str2) {
        info(str, str2, null);
    }

    // the tag is passed on as the message
    public void verbose(Throwable th) {
        verbose(this.tag, th);
    }

    public void verbose(String str, String str2) {
        verbose(str, str2, null);
    }

    public void verbose(String str, Throwable th) {
        verbose(this.tag, str, th);
    }

    public Logger2() {
    }

    public Logger2(LogSink logSink) {
        setSink(logSink);
    }
}
