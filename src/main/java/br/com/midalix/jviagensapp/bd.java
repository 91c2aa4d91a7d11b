/*
 * Creates and upgrades the app's local SQLite database and runs single SQL statements against it.
 * onCreate builds all tables on a fresh install, onUpgrade adds columns on devices holding an
 * older schema, and Executar opens, runs and closes one statement. Errors from onCreate and
 * Executar land in the static berro instead of being thrown, so callers read it after a false
 * result.
 */
package br.com.midalix.jviagensapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class bd extends SQLiteOpenHelper {

    /**
     * Name of the database file in the app's databases folder; changing it makes the app start on
     * a new, empty database.
     */
    private static final String NOME = "janusviagens.db";
    /**
     * SQLiteOpenHelper calls onCreate when no database exists and onUpgrade when the stored
     * version is lower than this. A new column needs a bump here, a step in onUpgrade and the same
     * column in onCreate.
     */
    private static final int VERSAO = 4;

    /**
     * Last error message from onCreate or Executar, shared by all instances; it is not cleared on
     * success, so a value here may be old.
     */
    public static String berro = "";
    public static boolean sucesso;

    public bd(Context context) {
        super(context, NOME, null, VERSAO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table uses IF NOT EXISTS, so repeating these statements leaves existing tables
        // untouched. One try covers all of them: if one fails, the rest are skipped and only the
        // message is kept in berro.
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS config (" +
                    "operador INTEGER PRIMARY KEY," +
                    "nome TEXT," +
                    "viagem INTEGER" +
                    ");");
            // Seats are keyed by trip, seat number and tipo, so one seat number can appear once
            // per tipo within a trip.
            db.execSQL("CREATE TABLE IF NOT EXISTS lugares (" +
                    "viagem INTEGER NOT NULL," +
                    "poltrona INTEGER NOT NULL," +
                    "tipo VARCHAR(2) NOT NULL DEFAULT 'DP'," +
                    "reservada INTEGER DEFAULT 0," +
                    "confirmada INTEGER DEFAULT 0," +
                    "cliente INTEGER DEFAULT 0," +
                    "faturado INTEGER DEFAULT 0," +
                    "cortesia INTEGER DEFAULT 0," +
                    "bagagem INTEGER DEFAULT 0," +
                    "bagagemKg REAL DEFAULT 0," +
                    "bagagemVol INTEGER DEFAULT 0," +
                    "embarque INTEGER DEFAULT 0," +
                    "local TEXT," +
                    "operador INTEGER DEFAULT 0," +
                    "dataHora TEXT," +
                    "embarcou INTEGER DEFAULT 0," +
                    "valor REAL DEFAULT 0," +
                    "PRIMARY KEY (viagem, poltrona, tipo)" +
                    ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS cidades (" +
                    "cidade INTEGER PRIMARY KEY," +
                    "nome TEXT," +
                    "uf TEXT," +
                    "ordem INTEGER DEFAULT 0" +
                    ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS viagem (" +
                    "viagem INTEGER PRIMARY KEY," +
                    "datasaida TEXT," +
                    "dataretorno TEXT," +
                    "saida INTEGER DEFAULT 0," +
                    "retorno INTEGER DEFAULT 0," +
                    "origem INTEGER," +
                    "destino INTEGER" +
                    ");");
            // Already includes nomedespachante, codigolocal and localatual, the same columns
            // onUpgrade adds to older databases.
            db.execSQL("CREATE TABLE IF NOT EXISTS volumes (" +
                    "viagem INTEGER NOT NULL," +
                    "cliente INTEGER NOT NULL, " +
                    "volume VARCHAR(44)," +
                    "qtde INTEGER DEFAULT 0," +
                    "peso REAL DEFAULT 0," +
                    "valor REAL DEFAULT 0," +
                    "despachante INTEGER DEFAULT 0," +
                    "imprimir INTEGER DEFAULT 0," +
                    "nomedespachante VARCHAR(60)," +
                    "codigolocal INTEGER DEFAULT 0," +
                    "localatual VARCHAR(40)," +
                    "PRIMARY KEY (viagem, cliente, volume)" +
                    ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS clientes (" +
                    "cliente INTEGER PRIMARY KEY," +
                    "nome VARCHAR(60) NOT NULL," +
                    "cpf VARCHAR(14) NOT NULL," +
                    "email VARCHAR(100)," +
                    "telefone1 VARCHAR(15)," +
                    "telefone2 VARCHAR(15)," +
                    "cep INTEGER DEFAULT 0," +
                    "endereco VARCHAR(100)," +
                    "numero INTEGER DEFAULT 0," +
                    "complemento VARCHAR(100)," +
                    "bairro VARCHAR(30)," +
                    "cidade VARCHAR(60)," +
                    "estado VARCHAR(2)" +
                    ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS carteiras (" +
                    "carteira INTEGER PRIMARY KEY," +
                    "descricao VARCHAR(30) NOT NULL," +
                    "sigla VARCHAR(3) NOT NULL" +
                    ");");
            // movimento and pendencias take their ids from AUTOINCREMENT, so inserts leave id out.
            db.execSQL("CREATE TABLE IF NOT EXISTS movimento (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "datahora TEXT," +
                    "valor REAL DEFAULT 0," +
                    "operacao VARCHAR(1)," +
                    "carteira INTEGER," +
                    "cliente INTEGER" +
                    ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS pendencias (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "cliente INTEGER," +
                    "qtde INTEGER DEFAULT 0," +
                    "peso REAL DEFAULT 0," +
                    "valor REAL DEFAULT 0," +
                    "pagar REAL DEFAULT 0," +
                    "pago REAL DEFAULT 0," +
                    "pagto VARCHAR(20) DEFAULT ''," +
                    "carteira INTEGER DEFAULT 0," +
                    "entrega INTEGER DEFAULT 0," +
                    "local TEXT" +
                    ");");
        } catch (Exception ex) {
            berro = ex.getMessage();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are separate ifs, so an old database passes every later step: from version 2 both
        // blocks run, from version 3 only the second. Unlike onCreate, a failing ALTER here is not
        // caught.
        if (oldVersion < 3) {
            // Adicionar coluna valor da poltrona
            db.execSQL("ALTER TABLE lugares ADD COLUMN valor REAL DEFAULT 0;");
        }
        if (oldVersion < 4) {
            // Dados adicionais de despacho
            db.execSQL("ALTER TABLE volumes ADD COLUMN nomedespachante VARCHAR(60);");
            db.execSQL("ALTER TABLE volumes ADD COLUMN codigolocal INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE volumes ADD COLUMN localatual VARCHAR(40);");
        }
    }

    public boolean Executar(String comando) {
        try {
            // Opening the writable database may itself run onCreate or onUpgrade on first use;
            // closing after each statement means every call reopens it.
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(comando);
            db.close();
            return true;
        } catch (Exception ex) {
            // On any failure, including one inside execSQL, the message goes to berro and false is
            // returned.
            berro = ex.getMessage();
            return false;
        }
    }

}
