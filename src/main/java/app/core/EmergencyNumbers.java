/*
 * Looks up police, ambulance and fire numbers in a semicolon-separated asset file. loadCsv reads
 * the file once into the static rows list, with each line trimmed and upper-cased and '#' lines
 * dropped. findNumbers calls it first, then returns the three numbers from the first row whose
 * chosen column matches the domain, or null.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.Logger2;

public class EmergencyNumbers {
    private static final String TAG = "c";

    /**
     * Null means not yet loaded. loadCsv assigns an empty list before opening the asset, so a
     * failed read leaves it empty and later calls do not retry.
     */
    static List<String> rows;
    public static int countryColumn = 2;
    public static int policeColumn = 3;
    public static int ambulanceColumn = 4;
    public static int fireColumn = 5;
    /**
     * A row needs more than minColumns fields, that is at least six, so that fireColumn at index 5
     * exists.
     */
    public static int minColumns = 5;

    public static HashMap<String, String> findNumbers(@NonNull Context context, int column, @NonNull String domain) {
        loadCsv(context);

        if (rows == null) {
            return null;
        }

        for (String line : rows) {
            String[] parts = line.split(";");

            if (parts.length <= minColumns) {
                continue;
            }

            // Rows are already upper-cased and the match ignores case, so "cl" matches a row like
            // "A;B;CL;P;M;F", giving POLICE=P, AMBULANCE=M, FIRE=F. Only this column is trimmed.
            String d = parts[column].trim();
            if (d.equalsIgnoreCase(domain.trim())) {
                HashMap<String, String> emergencyNumbers = new HashMap<>();

                emergencyNumbers.put("POLICE", parts[policeColumn]);
                emergencyNumbers.put("AMBULANCE", parts[ambulanceColumn]);
                emergencyNumbers.put("FIRE", parts[fireColumn]);

                return emergencyNumbers;
            }
        }

        return null;
    }

    public static void loadCsv(Context context) {
        if (rows != null) {
            return;
        }

        String msg = "La lista de dominios no se ha creado aun, solo debe hacerse una vez si la variable es STATIC!!";
        Logger2.warn(TAG, msg);

        rows = new ArrayList<>();
        AssetManager am = context.getAssets();

        if (am == null) {
            msg = "No puedo abrir el asset 'telefonos_emergencia.csv': AssetManager problem!!";
            Logger2.warn(TAG, msg);
            throw new RuntimeException();
        }

        try {
            InputStream is = am.open("telefonos_emergencia.csv");

            if (is == null) {
                msg = "No puedo abrir el asset 'telefonos_emergencia.csv': InputStream problem!!";
                Logger2.warn(TAG, msg);
                throw new RuntimeException();
            }

            String line;
            InputStreamReader isr = new InputStreamReader(is);
            try (BufferedReader reader = new BufferedReader(isr)) {
                while ((line = reader.readLine()) != null) {
                    // Trimming first means indented '#' lines are also skipped as comments.
                    line = line.trim().toUpperCase();

                    // lines starting with '#' are comments
                    if (!line.startsWith("#")) {
                        rows.add(line);
                    }
                }
            }

        } catch (IOException e) {
            Logger2.warn(TAG, "Exception: " + e.getMessage());
        }
    }
}
