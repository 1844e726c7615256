/*
 * Checks that the session query copes with a missing tb_sesion: the first call after dropping the
 * table returns null, and the next one finds an empty table.
 */
package gob.gdl.pdf.dao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.sql.ResultSet;

import org.junit.Test;

public class DbConsultTest {

    @Test
    public void consultarSesionCreaLaTablaLaPrimeraVez() throws Exception {
        DbConsult consult = new DbConsult();
        consult.validaSiExisteBD();
        consult.update("DROP TABLE tb_sesion");
        assertNull(consult.consultarSesion("SELECT nombre FROM tb_sesion"));
        ResultSet res = consult.consultarSesion("SELECT nombre, email FROM tb_sesion");
        assertFalse(res.next());
        res.close();
    }
}
