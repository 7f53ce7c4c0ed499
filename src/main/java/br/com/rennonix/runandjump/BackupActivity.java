package br.com.rennonix.runandjump;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the app's database file RUN.db byte for byte into the app's directory on the second
 * external volume.
 */
public class BackupActivity extends AppCompatActivity {
    private static final String NOME_BASE_DE_DADOS = "RUN.db";
    private Button btConfirmar;
    private Button btVoltar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        //Referências do Layout
        btConfirmar = this.findViewById(R.id.btConfirmar);
        btVoltar = this.findViewById(R.id.btVoltar);

        //Listener do botão Voltar
        btVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(BackupActivity.this, MainActivity.class);
                startActivity(it);
                finish();
            }
        });
        btConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDB();
            }
        });
    }

    private void exportDB(){
        //Caminho da base de dados interna.
        String inFileName = getDatabasePath(NOME_BASE_DE_DADOS).getPath();
        //Diretórios externos do app; o backup vai para o segundo (SD card)
        File[] dirs = ContextCompat.getExternalFilesDirs(getApplicationContext(), null);
        // Index 1 is the second entry of getExternalFilesDirs, the secondary volume. Without it
        // (no SD card, or one not mounted) nothing is exported. The free-space figure logged here
        // is in GB, from gigabytesAvailable.
        if (dirs.length < 2 || dirs[1] == null) {
            Toast.makeText(this, "NOT Exported!"+inFileName, Toast.LENGTH_LONG).show();
            return;
        }
        Log.i("TAG", "3-Calculo-Adapter: capcidade livre SDcard: " + gigabytesAvailable()+" caminho: "+dirs[1]);

        // The context gives the database file, wherever the app's data folder is.
        // Both streams are closed however the copy ends.
        try (InputStream in = new FileInputStream(new File(inFileName));
             OutputStream out = new FileOutputStream(new File(dirs[1]+"/"+NOME_BASE_DE_DADOS))) {
            byte[] buffer = new byte[1024];

            // read returns -1 at end of stream. Only the lenght bytes just read are written, so a
            // last chunk shorter than 1024 bytes carries no leftover bytes.
            int lenght;
            // Transfere os bytes da origem para o destino.
            while ((lenght = in.read(buffer)) > 0) {
                out.write(buffer,0,lenght);
            }
            //Fecha os Streams
            in.close();
            out.close();

            Toast.makeText(this, "DB Exported!"+inFileName, Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            // FileNotFoundException must be caught before IOException, its superclass, or the
            // second catch would not compile.
            e.printStackTrace();
            Toast.makeText(this, "FileNotFound!" + inFileName, Toast.LENGTH_LONG).show();
        }catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "NOT Exported!"+inFileName, Toast.LENGTH_LONG).show();
        }
    }

    //Verifica a capacidade livre do armazenamento externo em GB
    public static float gigabytesAvailable() {
        // GB (bytes / 1024³) free on primary external storage: 2147483648 free bytes gives 2.0.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable;
        // The long getters exist only from API 18; older releases use the int getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        }
        else {
            // Both ints are cast to long before multiplying. 4096 × 1,000,000 blocks is
            // 4,096,000,000, which is past the int range.
            bytesAvailable = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
        }
        return bytesAvailable / (1024.f * 1024.f * 1024.f);
    }



}
