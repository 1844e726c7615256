/*
 * A plain bean for one personal datum: its number, the times it was registered, its name and its
 * description. Each field has a getter and a setter, and the class has no logic of its own.
 */
package gob.gdl.pdf.to;

//Bean de un dato personal; tambien es el bean del reporte Jasper (vchDescripcion).
public class DatosPersonales {

    /**
     * The int fields are primitives, so they read 0 until set and are never null, while the two
     * strings start as null.
     */
    private int intDatoPersonal;
    private int intVecesRegistrado;
    private String vchDatoPersonal;
    private String vchDescripcion;

    public int getIntDatoPersonal() {
        return intDatoPersonal;
    }

    public void setIntDatoPersonal(int intDatoPersonal) {
        this.intDatoPersonal = intDatoPersonal;
    }

    public int getIntVecesRegistrado() {
        return intVecesRegistrado;
    }

    public void setIntVecesRegistrado(int intVecesRegistrado) {
        this.intVecesRegistrado = intVecesRegistrado;
    }

    public String getVchDatoPersonal() {
        return vchDatoPersonal;
    }

    public void setVchDatoPersonal(String vchDatoPersonal) {
        this.vchDatoPersonal = vchDatoPersonal;
    }

    public String getVchDescripcion() {
        return vchDescripcion;
    }

    public void setVchDescripcion(String vchDescripcion) {
        this.vchDescripcion = vchDescripcion;
    }
}
