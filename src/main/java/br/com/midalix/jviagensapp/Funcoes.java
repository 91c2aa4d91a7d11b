/*
 * Holds static helpers for number and date formatting, date parsing, Base64 text and image
 * conversion, CPF/CNPJ masking, an XML well-formedness check and EditText truncation. Most helpers
 * catch their exceptions and return "", null or the original input, so callers must check the
 * returned value. Only loadXmlDocument and BitmapToBase64 keep error text, in xmlerro and
 * pub.gerro. TextoData(String) catches only ParseException, so a null argument still throws.
 */
package br.com.midalix.jviagensapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.util.Base64;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public final class Funcoes
{

    //------------------------------------------------------------------------------------------------------------------------------//

    public static String Formata(Double valor, String formato)
    {
        // DecimalFormat uses the default locale's symbols, so under a comma-decimal locale the
        // pattern "0.00" formats 1.5 as "1,50".
        DecimalFormat df = new DecimalFormat(formato);
        return df.format(valor);
    }

    public static String FormataSQL(Double valor, String formato)
    {
        DecimalFormat df = new DecimalFormat(formato);
        // Every comma becomes a dot so SQL receives a dot decimal. The pattern must have no
        // grouping: under a comma-decimal locale, "0.00" turns 1234.5 into "1234,50" and then
        // "1234.50".
        return df.format(valor).replaceAll(",",".");
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static String FormataData(java.util.Date ddata, String dformato)
    {
        return DateFormat.format(dformato, ddata).toString();
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static java.util.Date TextoData(String texto)
    {
        // Picks a pattern by the trimmed length: 8, 9, 10, 16 or 19 characters. Any other length
        // leaves the pattern empty, so parse fails and null is returned. Parsing uses the
        // untrimmed text, so surrounding spaces can still make it fail.
        try {

            String formato = "";

            if(texto.trim().length() == 8){formato = "yyyy-M-d"; }
            if(texto.trim().length() == 9){formato = "yyyy-M-dd"; }
            if(texto.trim().length() == 10){formato = "yyyy-MM-dd"; }
            if(texto.trim().length() == 16){formato = "yyyy-MM-dd HH:mm"; }
            if(texto.trim().length() == 19){formato = "yyyy-MM-dd HH:mm:ss"; }

            SimpleDateFormat dformat = new SimpleDateFormat(formato);
            return dformat.parse(texto);

        } catch (ParseException e) {

            return null;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static java.util.Date TextoData(String texto, String formato)
    {
        try {

            SimpleDateFormat dformat = new SimpleDateFormat(formato);
            return dformat.parse(texto);

        } catch (ParseException e) {

            return null;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static String DataUTC(Date dt)
    {
        try {

            ZonedDateTime datalocal = dt.toInstant().atZone(ZoneId.systemDefault());
            // The "xxx" pattern always yields an offset with a colon, such as "-03:00", and never
            // "Z".
            String fuso = datalocal.format(DateTimeFormatter.ofPattern("xxx"));

            // Joins local date and time fields with the local offset into ISO 8601 form, for
            // example yyyy-MM-ddTHH:mm:ss-03:00.
            return FormataData(dt, "yyyy-MM-dd") + "T" + FormataData(dt, "HH:mm:ss") + fuso;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    // verifica se é um número válido
    public static boolean ENumerico(String text){
        try{
            // parseDouble accepts surrounding whitespace, exponents, "NaN" and "Infinity", but
            // rejects a comma decimal such as "1,5". A null argument throws, which ends in the
            // catch and returns false.
            Double.parseDouble(text);
        }catch(Exception e){
            return false;
        }
        return true;
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static String FormataCNPJCPF(String ccnpjcpf)
    {
        try{

            String dd;

            // The length is checked on the trimmed text, but the substrings come from the
            // original. With 11 characters, "12345678901" becomes "123.456.789-01".
            if (ccnpjcpf.trim().length() == 11) {
                dd = ccnpjcpf.substring(0, 3) + "." + ccnpjcpf.substring(3, 6) + "." + ccnpjcpf.substring(6, 9) + "-" + ccnpjcpf.substring(9);
            } else {
                dd = ccnpjcpf;
            }

            // With 14 characters, "12345678000190" becomes "12.345.678/0001-90". Any other length
            // is returned unchanged.
            if (ccnpjcpf.trim().length() == 14) {
                dd = ccnpjcpf.substring(0, 2) + "." + ccnpjcpf.substring(2, 5) + "." + ccnpjcpf.substring(5, 8) + "/" + ccnpjcpf.substring(8, 12) + "-" + ccnpjcpf.substring(12);
            }

            return dd;
        }
        catch (Exception e)
        {
            // Reached, for example, on null input, which is returned as is.
            return ccnpjcpf;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static String xmlerro = "";

    /**
     * Parses the string only to test whether it is well-formed and discards the resulting
     * Document. xmlerro is not cleared on success.
     */
    public static boolean loadXmlDocument(String xmlstring){

        try {

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            StringReader sr = new StringReader(xmlstring);
            InputSource source = new InputSource(sr);

            builder.parse(source);

            return true;
        }
        catch(Exception e) {

            xmlerro = e.getMessage();
            return false;

        }

    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static String TxtTo64(String texto){
        try{
            // Encodes the text as UTF-8 explicitly and strips line breaks so the result is one
            // line.
            return Base64.encodeToString(texto.getBytes("UTF-8"), Base64.DEFAULT).replaceAll("\n", "");
        }
        catch(Exception e)
            {
            return "";
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static String TxtFrom64(String texto){
        try{
            // Android's decoder accepts line breaks. Invalid input throws
            // IllegalArgumentException, which gives "".
            return new String(Base64.decode(texto, Base64.DEFAULT), "UTF-8");
        }
        catch(Exception e)
        {
            return "";
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static String BitmapToBase64(Bitmap bmp){
        try{
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect here.
            bmp.compress(Bitmap.CompressFormat.PNG,100, outputStream);
            byte[] byteArray = outputStream.toByteArray();
            return Base64.encodeToString(byteArray, Base64.DEFAULT).replaceAll("\n", "");
        }
        catch(Exception e)
        {
            pub.gerro = e.getMessage();
            return "";
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static Bitmap Base64ToBitmap(String imgBase64){
        try {
            byte[] imageAsBytes = Base64.decode(imgBase64, Base64.DEFAULT);
            // decodeByteArray returns null rather than throwing when the bytes are not an image.
            return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static String Cortar(EditText editText, int mt){

        // Returns at most mt characters of the field's text. A negative mt makes substring throw,
        // so the catch returns the full text.
        try {

            String s = editText.getText().toString();

            if(s.length() > mt){
                return s.substring(0, mt);
            }

            return s;
        }
        catch(Exception e)
        {
            return editText.getText().toString();
        }

    }

    //------------------------------------------------------------------------------------------------------------------------------//

    public static Date SomarDias(Date dia, int dte) {
        try{
            Calendar cal = Calendar.getInstance();
            cal.setTime(dia);
            // A negative dte subtracts days, and Calendar rolls months and years over as needed. A
            // null dia ends in the catch and returns null.
            cal.add(Calendar.DATE, dte);
            return cal.getTime();
        }
        catch(Exception e)
        {
            return null;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------//

}
