package app.printer.job;

import com.example.tscdll.TSCActivity;

/**
 * The label printer connection that the sticker screens hold and hand to PrintBoundService, which
 * opens its port, sends the label commands and closes it again for each job.
 */
public class PrintJobState extends TSCActivity {
}
