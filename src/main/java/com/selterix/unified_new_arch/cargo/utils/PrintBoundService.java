/*
 * Prints cargo labels on a TSC Bluetooth printer and keeps the app in the foreground while print
 * jobs are pending. Screens bind through LocalBinder and call the service directly. Before
 * printing, they register a job with addJob or preparePrinter, then call updateForeground or
 * closePrinter. With jobs pending, that shows an ongoing notification and enters the foreground;
 * with none, it stops the service. Each of the three print methods draws one label per item by
 * opening the port, sending layout commands, printing and closing the port. Each then decrements
 * the static pendingJobs count and, once it drops below 1 after foreground was started, leaves the
 * foreground and stops the service.
 */
package com.selterix.unified_new_arch.cargo.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.PrintMpsDetailModel;
import com.selterix.unified_new_arch.cargo.printSticker.ChildMPSModel;
import com.selterix.unified_new_arch.cargo.printSticker.ParentAWBModel;

import androidx.core.app.NotificationCompat;

import com.example.tscdll.TSCActivity;

import java.util.ArrayList;

public class PrintBoundService extends Service{

    /**
     * Lets a client in the same process that binds to the service call its methods directly on the
     * instance.
     */
    public class LocalBinder extends Binder {
        public PrintBoundService getService(){
            return PrintBoundService.this;
        }
    }

    /**
     * Print jobs registered but not yet finished. It is static, so the count is shared by every
     * instance and kept for the life of the process.
     */
    public static int pendingJobs = 0;
    public final IBinder binder = new LocalBinder();
    /**
     * Set once the service has entered the foreground. The print methods stop the service only
     * when this is set.
     */
    public static boolean foregroundStarted = false;

    public final Notification buildNotification(){
        // Builds the notification on the "GenericUnified" channel. It is marked ongoing so the
        // user cannot swipe it away during printing.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "GenericUnified");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher_new_arch);
        mBuilder.setContentTitle("Printing Data");
        mBuilder.setContentText("Printing is in progress...");
        mBuilder.setStyle(new NotificationCompat.BigTextStyle());
        mBuilder.setOngoing(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        Notification nf = mBuilder.build();
        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(2711, nf);

        return nf;
    }

    /**
     * Decides from pendingJobs whether the service stays alive. For example, with 1 job pending it
     * enters the foreground; with 0 it removes the notification and stops.
     */
    public void updateForeground(){
        if(pendingJobs > 0) {
            startForeground(2711, buildNotification());
            foregroundStarted = true;
        }
        else{
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Must run before the print call it belongs to. Each print method decrements the count once,
     * so an unregistered print can drive the count to 0 and stop the service early.
     */
    public void addJob(){
        pendingJobs++;
    }

    /** Same as addJob: registers the print job about to start (sticker screen). */
    public void preparePrinter(){
        addJob();
    }

    /** Same as updateForeground: called by the sticker screen before it unbinds. */
    public void closePrinter(){
        updateForeground();
    }

    /** Prints the selected MPS labels (printChildLabels under the name the sticker screen uses). */
    public void printSelectedMps(TSCActivity pj, String BhDev, ArrayList<ChildMPSModel> dataList,
                                 ParentAWBModel parmodel, ArrayList<ChildMPSModel> modelList, PrintErrorListener pr){
        printChildLabels(pj, BhDev, dataList, parmodel, modelList, pr);
    }

    /** Prints every MPS label of the AWB (printCartonLabels under the name the sticker screen uses). */
    public void printAllMps(TSCActivity pj, String BhDev, ParentAWBModel parmodel, ArrayList<ChildMPSModel> modelList, PrintErrorListener pr){
        printCartonLabels(pj, BhDev, parmodel, modelList, pr);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Printing is driven only through the binder, so a start command does no work here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Prints one label per entry in prtMpsList, taking AWB and MPS data from each entry and the
     * pincodes and booking mode from cpcm. The try covers the whole loop, so an exception on any
     * label reports "Bluetooth device not ready" once and skips the remaining labels. The
     * pending-job count is decremented afterwards in either case.
     */
    public void printMpsLabels(TSCActivity pj, ArrayList<PrintMpsDetailModel> prtMpsList, String BhDevAddress, PrintErrorListener pr, CargoPickupChildModel cpcm){

        try {
            for (int i = 0; i < prtMpsList.size(); i++) {
                String title = "3";
                // The port is opened and closed for every label rather than once per job.
                pj.openport(BhDevAddress);
                // TSPL setup for a 70 mm by 101.6 mm label with a 3 mm gap, with peel and cutter
                // off and tear mode on. CLS then clears the image buffer before drawing.
                pj.sendcommand("SIZE 70 mm, 101.6 mm\n");
                pj.sendcommand("GAP 3 mm, 0 mm\n");
                pj.sendcommand("DIRECTION 0,0\n");
                pj.sendcommand("REFERENCE 0,0\n");
                pj.sendcommand("OFFSET 0 mm\n");
                pj.sendcommand("SET PEEL OFF\n");
                pj.sendcommand("SET CUTTER OFF\n");
                pj.sendcommand("SET PARTIAL_CUTTER OFF\n");
                pj.sendcommand("SET TEAR ON\n");
                pj.sendcommand("CLS\n");
                pj.sendcommand("TEXT 100,300,\"" + title + "\",0,1,1,@1\n");

                // Code 128 barcode of the MPS number, printed at 90 degrees.
                pj.barcode(
                        453,
                        160,
                        "128",
                        90,
                        0,
                        90,
                        2,
                        4,
                        prtMpsList.get(i).getMpsNo());



                // A 14-character AWB number is drawn at scale 16 instead of 18.
                if (prtMpsList.get(i).getAwbNo().length() == 14) {

                    pj.printerfont(
                            89,
                            45,
                            "ROMAN.TTF",
                            0,
                            19,
                            16,
                            prtMpsList.get(i).getAwbNo()
                    );
                } else {
                    pj.printerfont(
                            89,
                            45,
                            "ROMAN.TTF",
                            0,
                            19,
                            18,
                            prtMpsList.get(i).getAwbNo()
                    );
                }

                // Draws a horizontal rule 448 dots wide and 3 dots high that separates the AWB
                // header from the rest of the label.
                pj.bar(

                        "22",
                        "122",
                        "448",
                        "3"
                );


                pj.printerfont(
                        343, 252, "ROMAN.TTF", 90, 1, 12, prtMpsList.get(i).getMpsNo());
                pj.printerfont(
                        268, 151, "ROMAN.TTF", 90, 1, 12, ("Source:"));

                pj.printerfont(
                        198, 151, "ROMAN.TTF", 90, 1, 12, ("Dest:"));

                pj.printerfont(
                        63, 151, "ROMAN.TTF", 90, 1, 12, ("Pieces:"));
                pj.printerfont(
                        130, 151, "ROMAN.TTF", 90, 1, 12, ("Dest Pin:"));
                pj.printerfont(
                        268, 320, "ROMAN.TTF", 90, 1, 12, prtMpsList.get(i).getBoxName());
                pj.printerfont(
                        208, 320, "ROMAN.TTF", 90, 1, 18, prtMpsList.get(i).getProductType());
                pj.printerfont(
                        134, 320, "ROMAN.TTF", 90, 1, 18, cpcm.getDestinationPincode());
                // Piece counter over the list size. For a 3-item list, the labels read 1/3, 2/3
                // and 3/3.
                pj.printerfont(
                        67, 320, "ROMAN.TTF", 90, 1, 18, (i + 1) + "/" + prtMpsList.size());
                pj.printerfont(
                        87, 743, "ROMAN.TTF", 0, 1, 12, cpcm.getConsigneePincode());
                // The booking mode "Freight To Collect" is printed as "Freight to Pay"; any other
                // mode is printed as it is.
                if (cpcm.getBookingMode().equals("Freight To Collect")) {
                    pj.printerfont(
                            259, 743, "ROMAN.TTF", 0, 1, 12, ("Freight to Pay"));
                } else {
                    pj.printerfont(
                            259, 743, "ROMAN.TTF", 0, 1, 12, (cpcm.getBookingMode()));
                }

                pj.printlabel(1, 1);
                // Status is read after printlabel and before closeport, while the port is still
                // open.
                String comlStatus = pj.printer_completestatus();
                String printerStatus = pj.printerstatus();

                pj.status();


                pj.closeport(128);
                Log.d("PrintBoundService", "printerStatuscoml: " + comlStatus + printerStatus);

                Log.d("PrintBoundService", "printerstatus: " + printerStatus);

               // A "-1" printer status is reported through the listener, but the loop goes on with
               // the next label.
               if(printerStatus.equals("-1")) {
                   pr.showError("Bluetooth device not ready");
               }

            }
        }
            catch (Exception ex){
                pr.showError("Bluetooth device not ready");
            }



        // Pre-decrement: with 2 jobs pending this leaves 1 and the service keeps running, and the
        // last job to finish brings it to 0. If foreground was never started, stopping is left to
        // closePrinter.
        if(--pendingJobs < 1 && foregroundStarted) {
            stopForeground(true);
            stopSelf();
        }


    }

    /**
     * Prints labels for the selected children in dataList, while modelList gives the total piece
     * count. Each label has its own try. A "-1" status shows a Toast and printing continues, but
     * an exception reports through pr and breaks out, skipping the remaining labels.
     */
    public void printChildLabels(TSCActivity pj, String BhDev, ArrayList<ChildMPSModel> dataList,
                                 ParentAWBModel parmodel, ArrayList<ChildMPSModel> modelList, PrintErrorListener pr){
        for(int i = 0; i< dataList.size(); i++) {
            try {
                String title = "3";
                pj.openport(BhDev);

                pj.sendcommand("SIZE 70 mm, 101.6 mm\n");
                pj.sendcommand("GAP 3 mm, 0 mm\n");
                pj.sendcommand("DIRECTION 0,0\n");
                pj.sendcommand("REFERENCE 0,0\n");
                pj.sendcommand("OFFSET 0 mm\n");
                pj.sendcommand("SET PEEL OFF\n");
                pj.sendcommand("SET CUTTER OFF\n");
                pj.sendcommand("SET PARTIAL_CUTTER OFF\n");
                pj.sendcommand("SET TEAR ON\n");
                pj.sendcommand("CLS\n");
                pj.sendcommand("TEXT 100,300,\"" + title + "\",0,1,1,@1\n");

                pj.barcode(
                        453,
                        160,
                        "128",
                        90,
                        0,
                        90,
                        2,
                        4,
                        dataList.get(i).getChildMps());



                // Same length rule as in printMpsLabels, applied to the parent AWB number.
                if (parmodel.getParentAWB().length() == 14) {

                    pj.printerfont(
                            89,
                            45,
                            "ROMAN.TTF",
                            0,
                            19,
                            16,
                            parmodel.getParentAWB()
                    );
                } else {
                    pj.printerfont(
                            89,
                            45,
                            "ROMAN.TTF",
                            0,
                            19,
                            18,
                            parmodel.getParentAWB()
                    );
                }

                pj.bar(

                        "22",
                        "122",
                        "448",
                        "3"
                );

                pj.printerfont(
                        343, 252, "ROMAN.TTF", 90, 1, 12, dataList.get(i).getChildMps());
                pj.printerfont(
                        268, 151, "ROMAN.TTF", 90, 1, 12, ("Source:"));

                pj.printerfont(
                        198, 151, "ROMAN.TTF", 90, 1, 12, ("Dest:"));

                pj.printerfont(
                        63, 151, "ROMAN.TTF", 90, 1, 12, ("Pieces:"));
                pj.printerfont(
                        130, 151, "ROMAN.TTF", 90, 1, 12, ("Dest Pin:"));
                pj.printerfont(
                        268, 320, "ROMAN.TTF", 90, 1, 12, parmodel.getOriginName());
                pj.printerfont(
                        208, 320, "ROMAN.TTF", 90, 1, 18, parmodel.getDestinationHub());
                pj.printerfont(
                        134, 320, "ROMAN.TTF", 90, 1, 18, String.valueOf(parmodel.getPieceCount()));
                // Shows the child's own quantity value over the number of children in modelList,
                // not its position among the selected labels.
                pj.printerfont(
                        67, 320, "ROMAN.TTF", 90, 1, 18, dataList.get(i).getQuantity() + "/" + modelList.size());
                pj.printerfont(
                        87, 743, "ROMAN.TTF", 0, 1, 12, parmodel.getRouteCode());
                // Status text "FTC" is printed as "Freight to Pay"; any other status text is
                // printed as it is.
                if (parmodel.getStatusText().equals("FTC")) {
                    pj.printerfont(
                            259, 743, "ROMAN.TTF", 0, 1, 12, ("Freight to Pay"));
                } else {
                    pj.printerfont(
                            259, 743, "ROMAN.TTF", 0, 1, 12, (parmodel.getStatusText()));
                }
                pj.printlabel(1, 1);
                String comlStatus = pj.printer_completestatus();
                String printerStatus = pj.printerstatus();

                pj.status();


                pj.closeport(320);
                Log.d("PrintBoundService", "printerStatuscoml: " + comlStatus + printerStatus);
                Log.d("PrintBoundService", "printerstatus: " + printerStatus);
                if(printerStatus.equals("-1")) {
                    Toast.makeText(getApplicationContext(), "Bluetooth device not ready", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception ex){
                pr.showError("Bluetooth device not ready");
                // The break stops the loop after the first exception, so the error is reported
                // only once. Control still reaches the job decrement below.
                break;
            }

        }
        if(--pendingJobs < 1 && foregroundStarted) {
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Prints one carton label for every child in modelList. It sets up the page with setup and
     * clearbuffer instead of the SIZE and CLS commands used by the other two methods. As in
     * printMpsLabels, one try covers the loop, so an exception ends the job after a single error
     * report.
     */
    public void printCartonLabels(TSCActivity pj, String BhDev, ParentAWBModel parmodel, ArrayList<ChildMPSModel> modelList, PrintErrorListener pr){

        try {
            for (int i = 0; i < modelList.size(); i++) {
                pj.openport(BhDev);
                // Label 70 by 102 mm with a 3 mm gap, close to the 70 by 101.6 mm size the other
                // methods send as commands.
                pj.setup(
                        70,
                        102,
                        6,
                        1,
                        0,
                        3,
                        0
                );

                pj.clearbuffer();
                pj.sendcommand("SET TEAR ON");
                // Defines counter @1 starting at "0001"; the TEXT command after it prints that
                // counter.
                pj.sendcommand("SET COUNTER @1 1");
                pj.sendcommand("@1 = \"0001\"\n");

                pj.sendcommand("TEXT 100,300,\"3\",0,1,1,@1\n");


                pj.barcode(
                        477,
                        190,
                        "128",
                        91,
                        0,
                        90,
                        3,
                        8,
                        modelList.get(i).getChildMps());


                pj.printerfont(
                        145,
                        53,
                        "0",
                        0,
                        17,
                        18,
                        parmodel.getParentAWB());



                pj.bar(

                        "0",
                        "126",
                        "558",
                        "3"
                );


                pj.printerfont(
                        534, 233, "ROMAN.TTF", 90, 1, 14, ("www.parcelco.example"));

                pj.printerfont(
                        380, 340, "ROMAN.TTF", 90, 1, 12, modelList.get(i).getChildMps());

                pj.printerfont(
                        264, 190, "ROMAN.TTF", 90, 1, 15, ("Source:"));

                pj.printerfont(
                        198, 190, "ROMAN.TTF", 90, 1, 14, ("Destination:"));

                pj.printerfont(
                        125, 190, "ROMAN.TTF", 90, 1, 14, ("Pieces:"));

                pj.printerfont(
                        261, 472, "ROMAN.TTF", 90, 1, 14, parmodel.getOriginName());

                pj.printerfont(
                        198, 472, "ROMAN.TTF", 90, 1, 14, parmodel.getDestinationHub());

                // Numbered by position, so a carton of 4 prints 1/4 through 4/4.
                pj.printerfont(
                        125, 472, "ROMAN.TTF", 90, 1, 14, (i + 1) + "/" + modelList.size());

                pj.printerfont(
                        60, 190, "ROMAN.TTF", 90, 1, 14, ("Carton No:"));
                pj.printerfont(
                        60, 472, "ROMAN.TTF", 90, 1, 14, (modelList.get(i).getCartonNo()));

                pj.printlabel(1, 1);
                // No printer status is read here, so a device that reports not ready raises no
                // error unless a call throws.
                pj.closeport(320);

            }
        }
        catch (Exception ex){
            pr.showError("Bluetooth device not ready");
        }

        // Same pre-decrement rule as in the other print methods: the service stops only when this
        // was the last pending job and foreground had been started.
        if(--pendingJobs < 1 && foregroundStarted) {
            stopForeground(true);
            stopSelf();
        }

    }

    /**
     * Lets the service report printer errors to the screen that asked for the print.
     */
    public interface PrintErrorListener{
        void showError(String msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
