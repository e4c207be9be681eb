package com.seldaro.makeupassistant.report;

/**
 * The facial (makeup) report the assistant's chat opens: ReportActivity started without the
 * skin-report flag.
 */
public class AssistantFacialReportActivity extends ReportActivity {
}
