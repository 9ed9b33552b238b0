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

import d.j.e.j_2;

import f.f.a.a;

import java.util.ArrayList;

public class PrintBoundService extends Service{

    public class LocalBinder extends Binder {
        public PrintBoundService getService(){
            return PrintBoundService.this;
        }
    }

    public static int pendingJobs = 0;
    public final IBinder binder = new LocalBinder();
    public static boolean foregroundStarted = false;

    public final Notification buildNotification(){
        j_2.e_2 mBuilder = new j_2.e_2(this, "GenericUnified");
        mBuilder.w(R.mipmap.ic_launcher_new_arch);
        mBuilder.l("Printing Data");
        mBuilder.k("Printing is in progress...");
        mBuilder.y(new j_2.c());
        mBuilder.t(true);
        mBuilder.u(0);

        Notification nf = mBuilder.b();
        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(2711, nf);

        return nf;
    }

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

    public void addJob(){
        pendingJobs++;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void printMpsLabels(a pj, ArrayList<PrintMpsDetailModel> prtMpsList, String BhDevAddress, PrintErrorListener pr, CargoPickupChildModel cpcm){

        try {
            for (int i = 0; i < prtMpsList.size(); i++) {
                String title = "3";
                pj.g(BhDevAddress);
                pj.n("SIZE 70 mm, 101.6 mm\n");
                pj.n("GAP 3 mm, 0 mm\n");
                pj.n("DIRECTION 0,0\n");
                pj.n("REFERENCE 0,0\n");
                pj.n("OFFSET 0 mm\n");
                pj.n("SET PEEL OFF\n");
                pj.n("SET CUTTER OFF\n");
                pj.n("SET PARTIAL_CUTTER OFF\n");
                pj.n("SET TEAR ON\n");
                pj.n("CLS\n");
                pj.n("TEXT 100,300,\"" + title + "\",0,1,1,@1\n");

                pj.c(
                        453,
                        160,
                        "128",
                        90,
                        0,
                        90,
                        2,
                        4,
                        prtMpsList.get(i).getMpsNo());



                if (prtMpsList.get(i).getAwbNo().length() == 14) {

                    pj.j(
                            89,
                            45,
                            "ROMAN.TTF",
                            0,
                            19,
                            16,
                            prtMpsList.get(i).getAwbNo()
                    );
                } else {
                    pj.j(
                            89,
                            45,
                            "ROMAN.TTF",
                            0,
                            19,
                            18,
                            prtMpsList.get(i).getAwbNo()
                    );
                }

                pj.b(

                        "22",
                        "122",
                        "448",
                        "3"
                );


                pj.j(
                        343, 252, "ROMAN.TTF", 90, 1, 12, prtMpsList.get(i).getMpsNo());
                pj.j(
                        268, 151, "ROMAN.TTF", 90, 1, 12, ("Source:"));

                pj.j(
                        198, 151, "ROMAN.TTF", 90, 1, 12, ("Dest:"));

                pj.j(
                        63, 151, "ROMAN.TTF", 90, 1, 12, ("Pieces:"));
                pj.j(
                        130, 151, "ROMAN.TTF", 90, 1, 12, ("Dest Pin:"));
                pj.j(
                        268, 320, "ROMAN.TTF", 90, 1, 12, prtMpsList.get(i).getBoxName());
                pj.j(
                        208, 320, "ROMAN.TTF", 90, 1, 18, prtMpsList.get(i).getProductType());
                pj.j(
                        134, 320, "ROMAN.TTF", 90, 1, 18, cpcm.getDestinationPincode());
                pj.j(
                        67, 320, "ROMAN.TTF", 90, 1, 18, (i + 1) + "/" + prtMpsList.size());
                pj.j(
                        87, 743, "ROMAN.TTF", 0, 1, 12, cpcm.getConsigneePincode());
                if (cpcm.getBookingMode().equals("Freight To Collect")) {
                    pj.j(
                            259, 743, "ROMAN.TTF", 0, 1, 12, ("Freight to Pay"));
                } else {
                    pj.j(
                            259, 743, "ROMAN.TTF", 0, 1, 12, (cpcm.getBookingMode()));
                }

                pj.m(1, 1);
                String comlStatus = pj.i();
                String printerStatus = pj.k();

                pj.p();


                pj.e(128);
                Log.d("PrintBoundService", "printerStatuscoml: " + comlStatus + printerStatus);

                Log.d("PrintBoundService", "printerstatus: " + printerStatus);

               if(printerStatus.equals("-1")) {
                   pr.showError("Bluetooth device not ready");
                   pendingJobs--;
               }

            }
        }
            catch (Exception ex){
                pr.showError("Bluetooth device not ready");
                pendingJobs--;
            }



        if(--pendingJobs < 1 && foregroundStarted) {
            stopForeground(true);
            stopSelf();
        }


    }

    public void printChildLabels(a pj, String BhDev, ArrayList<ChildMPSModel> dataList,
                                 ParentAWBModel parmodel, ArrayList<ChildMPSModel> modelList, PrintErrorListener pr){
        for(int i = 0; i< dataList.size(); i++) {
            try {
                String title = "3";
                pj.g(BhDev);

                pj.n("SIZE 70 mm, 101.6 mm\n");
                pj.n("GAP 3 mm, 0 mm\n");
                pj.n("DIRECTION 0,0\n");
                pj.n("REFERENCE 0,0\n");
                pj.n("OFFSET 0 mm\n");
                pj.n("SET PEEL OFF\n");
                pj.n("SET CUTTER OFF\n");
                pj.n("SET PARTIAL_CUTTER OFF\n");
                pj.n("SET TEAR ON\n");
                pj.n("CLS\n");
                pj.n("TEXT 100,300,\"" + title + "\",0,1,1,@1\n");

                pj.c(
                        453,
                        160,
                        "128",
                        90,
                        0,
                        90,
                        2,
                        4,
                        dataList.get(i).getChildMps());



                if (parmodel.getParentAWB().length() == 14) {

                    pj.j(
                            89,
                            45,
                            "ROMAN.TTF",
                            0,
                            19,
                            16,
                            parmodel.getParentAWB()
                    );
                } else {
                    pj.j(
                            89,
                            45,
                            "ROMAN.TTF",
                            0,
                            19,
                            18,
                            parmodel.getParentAWB()
                    );
                }

                pj.b(

                        "22",
                        "122",
                        "448",
                        "3"
                );

                pj.j(
                        343, 252, "ROMAN.TTF", 90, 1, 12, dataList.get(i).getChildMps());
                pj.j(
                        268, 151, "ROMAN.TTF", 90, 1, 12, ("Source:"));

                pj.j(
                        198, 151, "ROMAN.TTF", 90, 1, 12, ("Dest:"));

                pj.j(
                        63, 151, "ROMAN.TTF", 90, 1, 12, ("Pieces:"));
                pj.j(
                        130, 151, "ROMAN.TTF", 90, 1, 12, ("Dest Pin:"));
                pj.j(
                        268, 320, "ROMAN.TTF", 90, 1, 12, parmodel.getOriginName());
                pj.j(
                        208, 320, "ROMAN.TTF", 90, 1, 18, parmodel.getDestinationHub());
                pj.j(
                        134, 320, "ROMAN.TTF", 90, 1, 18, String.valueOf(parmodel.getPieceCount()));
                pj.j(
                        67, 320, "ROMAN.TTF", 90, 1, 18, dataList.get(i).getQuantity() + "/" + modelList.size());
                pj.j(
                        87, 743, "ROMAN.TTF", 0, 1, 12, parmodel.getRouteCode());
                if (parmodel.getStatusText().equals("FTC")) {
                    pj.j(
                            259, 743, "ROMAN.TTF", 0, 1, 12, ("Freight to Pay"));
                } else {
                    pj.j(
                            259, 743, "ROMAN.TTF", 0, 1, 12, (parmodel.getStatusText()));
                }
                pj.m(1, 1);
                String comlStatus = pj.i();
                String printerStatus = pj.k();

                pj.p();


                pj.e(320);
                Log.d("PrintBoundService", "printerStatuscoml: " + comlStatus + printerStatus);
                Log.d("PrintBoundService", "printerstatus: " + printerStatus);
                if(printerStatus.equals("-1")) {
                    Toast.makeText(getApplicationContext(), "Bluetooth device not ready", Toast.LENGTH_SHORT).show();
                    pendingJobs--;
                }
            }
            catch (Exception ex){
                pr.showError("Bluetooth device not ready");
                break;
            }

        }
        if(--pendingJobs < 1 && foregroundStarted) {
            stopForeground(true);
            stopSelf();
        }
    }

    public void printCartonLabels(a pj, String BhDev, ParentAWBModel parmodel, ArrayList<ChildMPSModel> modelList, PrintErrorListener pr){

        try {
            for (int i = 0; i < modelList.size(); i++) {
                pj.g(BhDev);
                pj.o(
                        70,
                        102,
                        6,
                        1,
                        0,
                        3,
                        0
                );

                pj.d();
                pj.n("SET TEAR ON");
                pj.n("SET COUNTER @1 1");
                pj.n("@1 = \"0001\"\n");

                pj.n("TEXT 100,300,\"3\",0,1,1,@1\n");


                pj.c(
                        477,
                        190,
                        "128",
                        91,
                        0,
                        90,
                        3,
                        8,
                        modelList.get(i).getChildMps());


                pj.j(
                        145,
                        53,
                        "0",
                        0,
                        17,
                        18,
                        parmodel.getParentAWB());



                pj.b(

                        "0",
                        "126",
                        "558",
                        "3"
                );


                pj.j(
                        534, 233, "ROMAN.TTF", 90, 1, 14, ("www.parcelco.example"));

                pj.j(
                        380, 340, "ROMAN.TTF", 90, 1, 12, modelList.get(i).getChildMps());

                pj.j(
                        264, 190, "ROMAN.TTF", 90, 1, 15, ("Source:"));

                pj.j(
                        198, 190, "ROMAN.TTF", 90, 1, 14, ("Destination:"));

                pj.j(
                        125, 190, "ROMAN.TTF", 90, 1, 14, ("Pieces:"));

                pj.j(
                        261, 472, "ROMAN.TTF", 90, 1, 14, parmodel.getOriginName());

                pj.j(
                        198, 472, "ROMAN.TTF", 90, 1, 14, parmodel.getDestinationHub());

                pj.j(
                        125, 472, "ROMAN.TTF", 90, 1, 14, (i + 1) + "/" + modelList.size());

                pj.j(
                        60, 190, "ROMAN.TTF", 90, 1, 14, ("Carton No:"));
                pj.j(
                        60, 472, "ROMAN.TTF", 90, 1, 14, (modelList.get(i).getCartonNo()));

                pj.m(1, 1);
                pj.e(320);

            }
        }
        catch (Exception ex){
            pr.showError("Bluetooth device not ready");
        }

        if(--pendingJobs < 1 && foregroundStarted) {
            stopForeground(true);
            stopSelf();
        }

    }

    public interface PrintErrorListener{
        void showError(String msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
