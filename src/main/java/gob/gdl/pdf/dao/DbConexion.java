package gob.gdl.pdf.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

/**
 * Opens the SQLite file of the program in the working folder. Every call opens a new connection
 * and statement; DbConsult closes them once it no longer reads from them.
 */
public class DbConexion
{
	public static final String NOMBRE_BD = "generadorVersionesPublicas.db";
	protected Connection conexion;
	protected Statement consulta;

	public void conectar()
	{
		try
		{
			// The path depends on the folder the program is started from. If the connection fails,
			// both fields keep their previous values and the error is only printed and shown.
			conexion = DriverManager.getConnection("jdbc:sqlite:" + System.getProperty("user.dir") + System.getProperty("file.separator") + NOMBRE_BD);
			consulta = conexion.createStatement();
		}
		catch(SQLException e)
		{
			System.out.println("Mensaje:"+e.getMessage());
			JOptionPane.showMessageDialog(null, ""+e.getMessage());
		}
	}
}
