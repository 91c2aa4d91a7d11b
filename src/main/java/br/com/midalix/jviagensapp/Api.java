/*
 * Sends requests over HTTP to remote JSON endpoints and reports each failure through the shared
 * static merro string instead of throwing. APILer, APIExec and APITrans wrap SQL text, or a JSON
 * array of queries, in Base64 inside a {"funcao", "comando"} envelope and POST it. EnviarPDF and
 * LinkPDF POST plain JSON, while ConsultarCEP and IPAtual send GET requests with their parameters
 * in the query string. Every method then treats a status above 250 as failure, reads the whole
 * response into one string, parses it as a JSONObject and checks an error field. Callers must read
 * merro right after a failed call, because every failure overwrites it and a success leaves it
 * unchanged.
 */
package br.com.midalix.jviagensapp;

import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public final class Api
{
    //----------------------------------------------------------------------------------------------//

    public static String merro = "";

    /**
     * Returns the decoded "dados" payload for a read query sent with funcao "ler", or "" on any
     * failure. A result with zero rows also returns "", with merro set to "VAZIO", so callers tell
     * an empty result from an error only by checking merro.
     */
    public static String APILer(String comando)
    {
        try{
            String recebido = "";
            // Base64 makes quotes in the SQL harmless inside the JSON string. Base64.DEFAULT
            // inserts a line break every 76 output characters, and a raw newline inside a JSON
            // string is invalid, so every "\n" is stripped.
            String saida = "{ \"funcao\" : \"ler\",  \"comando\" : \"" + Base64.encodeToString(comando.getBytes(), Base64.DEFAULT).replaceAll("\n", "") + "\" }";

            URL url = new URL("http://servidor.example:8888/sistema/api/mysql.php");
            HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
            conexao.setRequestProperty("Content-Type", "application/json");
            conexao.setRequestMethod("POST");

            conexao.setDoOutput(true);
            conexao.setDoInput(true);
            // A chunk length of 0 selects the default chunk size, so the body length does not have
            // to be known before writing.
            conexao.setChunkedStreamingMode(0);

            BufferedReader inbuffer;
            BufferedOutputStream outbuffer = new BufferedOutputStream(conexao.getOutputStream());
            BufferedWriter linhas = new BufferedWriter(new OutputStreamWriter(outbuffer, "UTF-8"));
            linhas.write(saida);
            linhas.flush();

            // getResponseCode sends the request and blocks until the status line arrives. Codes
            // 200–250 pass, while 3xx, 4xx and 5xx fail; for example, 404 gives "Servidor retornou
            // 404...".
            int erro = conexao.getResponseCode();
            if(erro > 250){
                merro = "Servidor retornou " + erro + "...";
                return "";
            }

            inbuffer = new BufferedReader(new InputStreamReader(conexao.getInputStream()));
            String linha;
            // readLine drops line terminators, so a multi-line response is joined without breaks,
            // which does not change how the JSON is parsed.
            while( (linha = inbuffer.readLine()) != null ){
                recebido += linha;
            }

            JSONObject raiz = new JSONObject(recebido);

            // On this endpoint, status 0 means success and any other value comes with an "erro"
            // message. A missing key makes getInt throw, which ends in the catch below.
            if(raiz.getInt("status") != 0)
            {
                merro = raiz.getString("erro");
                return "";
            }

            // "linhas" carries the row count. Zero rows is reported as failure with the fixed
            // marker "VAZIO".
            if(raiz.getInt("linhas") < 1)
            {
                merro = "VAZIO";
                return "";
            }

            // new String(bytes) decodes with the platform default charset.
            byte[] bytes = Base64.decode(raiz.getString("dados"), Base64.DEFAULT);
            return new String(bytes); // UTF-8 por padrão em Android

        } catch (Exception e){
            merro = e.getMessage();
            return "";
        }
    }

    //----------------------------------------------------------------------------------------------//

    public static boolean APIExec(String comando)
    {
        // Uses the same envelope as APILer with funcao "executar". Only the status field is
        // checked and no data is read, so true just means the server returned status 0.
        try{
            String recebido = "";
            String saida = "{ \"funcao\" : \"executar\",  \"comando\" : \"" + Base64.encodeToString(comando.getBytes(), Base64.DEFAULT).replaceAll("\n", "") + "\" }";

            URL url = new URL("http://servidor.example:8888/sistema/api/mysql.php");
            HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
            conexao.setRequestProperty("Content-Type", "application/json");
            conexao.setRequestMethod("POST");

            conexao.setDoOutput(true);
            conexao.setDoInput(true);
            conexao.setChunkedStreamingMode(0);

            BufferedReader inbuffer;
            BufferedOutputStream outbuffer = new BufferedOutputStream(conexao.getOutputStream());
            BufferedWriter linhas = new BufferedWriter(new OutputStreamWriter(outbuffer, "UTF-8"));
            linhas.write(saida);
            linhas.flush();

            int erro = conexao.getResponseCode();
            if(erro > 250){
                merro = "Servidor retornou " + erro + "...";
                return false;
            }

            inbuffer = new BufferedReader(new InputStreamReader(conexao.getInputStream()));
            String linha;
            while( (linha = inbuffer.readLine()) != null ){
                recebido += linha;
            }

            JSONObject raiz = new JSONObject(recebido);

            if(raiz.getInt("status") != 0)
            {
                merro = raiz.getString("erro");
                return false;
            }

            return true;

        } catch (Exception e){
            merro = e.getMessage();
            return false;
        }
    }

    //----------------------------------------------------------------------------------------------//

    public static boolean APITrans(ArrayList<String> consultas)
    {
        // Sends every statement in one "transacao" request, and true only when the server answers
        // status 0. An empty list still sends "[]".
        try
        {
            String recebido = "";

            String codigo = "[";

            for (int i = 0; i < consultas.size(); i++)
            {
                if (i > 0){ codigo += ", "; }
                // JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and
                // control characters. For example, the list ["a ", "b"] builds [{ "query" : "a" },
                // { "query" : "b" }].
                codigo += "{ \"query\" : " + JSONObject.quote(consultas.get(i).trim()) + " }";
            }

            codigo += "]";

            // The whole array is Base64-encoded as one value, so the server has to decode it
            // before it can parse the queries.
            String saida = "{ \"funcao\" : \"transacao\",  \"comando\" : \"" + Base64.encodeToString(codigo.getBytes(), Base64.DEFAULT).replaceAll("\n", "") + "\" }";

            URL url = new URL("http://servidor.example:8888/sistema/api/mysql.php");
            HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
            conexao.setRequestProperty("Content-Type", "application/json");
            conexao.setRequestMethod("POST");

            conexao.setDoOutput(true);
            conexao.setDoInput(true);
            conexao.setChunkedStreamingMode(0);

            BufferedReader inbuffer;
            BufferedOutputStream outbuffer = new BufferedOutputStream(conexao.getOutputStream());
            BufferedWriter linhas = new BufferedWriter(new OutputStreamWriter(outbuffer, "UTF-8"));
            linhas.write(saida);
            linhas.flush();

            int erro = conexao.getResponseCode();
            if(erro > 250){
                merro = "Servidor retornou " + erro + "...";
                return false;
            }

            inbuffer = new BufferedReader(new InputStreamReader(conexao.getInputStream()));
            String linha;
            while( (linha = inbuffer.readLine()) != null ){
                recebido += linha;
            }

            JSONObject raiz = new JSONObject(recebido);

            if(raiz.getInt("status") != 0)
            {
                merro = raiz.getString("erro");
                return false;
            }

            return true;

        } catch (Exception e){
            merro = e.getMessage();
            return false;
        }
    }

    //----------------------------------------------------------------------------------------------//

    public static boolean EnviarPDF(String wapago, String wahash, String wacaption, String wafile, String wacnpj)
    {
        // Only the caption goes through JSONObject.quote. The phone, cnpj, uid and media values
        // are inserted as they are, so they must not contain quotes or backslashes or the body
        // stops being valid JSON.
        try{
            String recebido = "";
            String saida = "{ \"fone\" : \"" + wapago + "\", \"cnpj\" : \"" + wacnpj + "\", \"uid\" : \"" + wahash + "\", \"titulo\" : " + JSONObject.quote(wacaption) + ", \"media\" : \"" + wafile + "\" }";

            URL url = new URL("http://servidor.example:8888/apis/wasendpdf.php");
            HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
            conexao.setRequestProperty("Content-Type", "application/json");
            conexao.setRequestMethod("POST");

            conexao.setDoOutput(true);
            conexao.setDoInput(true);
            conexao.setChunkedStreamingMode(0);

            BufferedReader inbuffer;
            BufferedOutputStream outbuffer = new BufferedOutputStream(conexao.getOutputStream());
            BufferedWriter linhas = new BufferedWriter(new OutputStreamWriter(outbuffer, "UTF-8"));
            linhas.write(saida);
            linhas.flush();

            int erro = conexao.getResponseCode();
            if(erro > 250){
                merro = "Servidor retornou " + erro + "...";
                return false;
            }

            inbuffer = new BufferedReader(new InputStreamReader(conexao.getInputStream()));
            String linha;
            while( (linha = inbuffer.readLine()) != null ){
                recebido += linha;
            }

            JSONObject raiz = new JSONObject(recebido);

            // This endpoint signals failure by an English "error" key rather than the status
            // field. Any response that parses and lacks "error" counts as success.
            if(raiz.has("error"))
            {
                merro = raiz.getString("error");
                return false;
            }

            return true;

        } catch (Exception e){
            merro = e.getMessage();
            return false;
        }
    }

    //----------------------------------------------------------------------------------------------//

    public static String LinkPDF(String wahash, String wafile)
    {
        // Returns a link once the server confirms it with an "ok" key, or "" on failure. As in
        // EnviarPDF, wahash and wafile are inserted into the JSON unescaped.
        try{
            String recebido = "";
            String saida = "{ \"uid\" : \"" + wahash + "\", \"media\" : \"" + wafile + "\" }";

            URL url = new URL("http://servidor.example:8888/apis/wagerarlink.php");
            HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
            conexao.setRequestProperty("Content-Type", "application/json");
            conexao.setRequestMethod("POST");

            conexao.setDoOutput(true);
            conexao.setDoInput(true);
            conexao.setChunkedStreamingMode(0);

            BufferedReader inbuffer;
            BufferedOutputStream outbuffer = new BufferedOutputStream(conexao.getOutputStream());
            BufferedWriter linhas = new BufferedWriter(new OutputStreamWriter(outbuffer, "UTF-8"));
            linhas.write(saida);
            linhas.flush();

            int erro = conexao.getResponseCode();
            if(erro > 250){
                merro = "Servidor retornou " + erro + "...";
                return "";
            }

            inbuffer = new BufferedReader(new InputStreamReader(conexao.getInputStream()));
            String linha;
            while( (linha = inbuffer.readLine()) != null ){
                recebido += linha;
            }

            JSONObject raiz = new JSONObject(recebido);

            if(raiz.has("error"))
            {
                merro = raiz.getString("error");
                return "";
            }

            // A response with neither "error" nor "ok" is treated as malformed.
            if(!raiz.has("ok"))
            {
                merro = "Erro no retorno";
                return "";
            }

            // The returned link is built from wahash alone; no value from the response body is
            // used.
            return "https://www.fornecedor.example/apis/wapdf.php?link=" + wahash;

        } catch (Exception e){
            merro = e.getMessage();
            return "";
        }
    }

    //----------------------------------------------------------------------------------------------//

    public static JSONObject ConsultarCEP(String wacep)
    {
        // Returns the whole parsed response object, or null on failure. The CEP is appended to the
        // query string without URL encoding, so it should contain only digits or other URL-safe
        // characters.
        try
        {
            String recebido = "";

            URL url = new URL("https://www.fornecedor.example/ws/consultacepj.php?cep=" + wacep);
            HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
            conexao.setRequestProperty("Content-Type", "application/json");
            conexao.setRequestMethod("GET");

            conexao.setDoOutput(true);
            conexao.setDoInput(true);
            conexao.setChunkedStreamingMode(0);

            BufferedReader inbuffer;

            int erro = conexao.getResponseCode();
            if(erro > 250){
                merro = "Servidor retornou " + erro + "...";
                return null;
            }

            inbuffer = new BufferedReader(new InputStreamReader(conexao.getInputStream()));
            String linha;
            while( (linha = inbuffer.readLine()) != null ){
                recebido += linha;
            }

            JSONObject raiz = new JSONObject(recebido);

            // On this endpoint, the presence of an "erro" key marks failure, whatever its value.
            if(raiz.has("erro"))
            {
                merro = raiz.getString("erro");
                return null;
            }

            return raiz;

        } catch (Exception e){
            merro = e.getMessage();
            return null;
        }
    }

    //----------------------------------------------------------------------------------------------//

    public static String IPAtual(String cliente)
    {
        // Returns the "resultado" string for the given client code, or null on failure, unlike
        // APILer, which returns "".
        try{
            String recebido = "";

            URL url = new URL("https://www.fornecedor.example/ws/localddns.php?operacao=LER&codigo=" + cliente + "&ip=&refresh=");
            HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
            conexao.setRequestProperty("Content-Type", "application/json");
            conexao.setRequestMethod("GET");

            conexao.setDoOutput(true);
            conexao.setDoInput(true);
            conexao.setChunkedStreamingMode(0);

            BufferedReader inbuffer;
            int erro = conexao.getResponseCode();
            if(erro > 250){
                merro = "Servidor retornou " + erro + "...";
                return null;
            }

            inbuffer = new BufferedReader(new InputStreamReader(conexao.getInputStream()));
            String linha;
            while( (linha = inbuffer.readLine()) != null ){
                recebido += linha;
            }

            JSONObject raiz = new JSONObject(recebido);

            // "erro" must always be present, because getString throws if it is missing, which ends
            // in the catch and returns null. A blank value means success.
            if(!raiz.getString("erro").trim().isEmpty())
            {
                merro = raiz.getString("erro");
                return null;
            }

            return raiz.getString("resultado");

        } catch (Exception e){
            merro = e.getMessage();
            return null;
        }
    }

    //----------------------------------------------------------------------------------------------//

}
