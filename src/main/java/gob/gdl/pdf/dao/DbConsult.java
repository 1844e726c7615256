/*
 * Keeps the program's SQLite database in shape and gives the rest of the program its SQL access.
 * It checks tables through sqlite_master, creates and seeds missing tables, upgrades
 * tb_controlversion, runs SQL text from callers, and replaces the personal-data and configuration
 * rows from JSON arrays. Every method calls conectar() and then uses the inherited fields consulta
 * and conexion, so all methods of one object share a single statement and connection slot. Write
 * methods close both fields themselves. The read methods return an open ResultSet and leave both
 * fields open for the caller to close after reading. existeTabla also closes the fields, so each
 * guarded read runs its table check before calling conectar().
 */
package gob.gdl.pdf.dao;

import gob.gdl.pdf.util.Tools;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Inherits conectar() and the fields consulta and conexion from DbConexion. consulta is used as a
 * JDBC Statement for plain SQL text, and conexion as the Connection behind it, for prepared
 * statements, the one transaction and closing.
 */
public class DbConsult extends DbConexion
{
	/**
	 * Looks the name up in sqlite_master, SQLite's schema table, and answers true when at least
	 * one row matches. The method opens and closes its own connection, so a caller that already
	 * called conectar() would lose that connection. For this reason every caller here checks first
	 * and connects afterwards.
	 */
	boolean existeTabla(String vchNombreTabla)
	{		
		// existe starts false, so every path that reaches no row returns false, including the path
		// where the query throws. A failed check therefore counts as a missing table, and callers
		// go on to create the table.
		boolean existe = false;
		conectar();
		ResultSet resultado = null;
		try 
		{
			// tbl_name is also set on index and trigger entries, holding the table they belong to,
			// so one table can appear in several rows. DISTINCT folds them into one row, and the
			// check only needs to see whether any row exists.
			resultado = consulta.executeQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+vchNombreTabla+"'");		
			if(resultado.next())
			{
				existe = true;
			}
		} 
		catch (SQLException e) 
		{
		} 
		finally
		{
			try
			{
				// resultado is set to null rather than closed because, under JDBC, closing
				// consulta also closes the ResultSet it produced.
				resultado = null;
				consulta.close();
				conexion.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();	
			}
		}
		return existe;
	}

	/**
	 * Runs whatever query the caller passes, but the gate is always tb_catalogo, whichever table
	 * the SQL reads. On success the ResultSet comes back with consulta and conexion still open,
	 * and the caller must close both after reading, as actualizaDatosPersonales does. The result
	 * is null when the query throws and when tb_catalogo is missing, so callers test for null
	 * before calling next().
	 */
	public ResultSet consultar(String sql)
	{
		ResultSet resultado = null;	
		// The check has to come before conectar(). existeTabla closes consulta and conexion in its
		// finally block, so a connection opened first would be closed under the query.
		if(existeTabla("tb_catalogo")) 
		{
			conectar();
			try
			{
				resultado = consulta.executeQuery(sql);
			} 
			catch(SQLException e) 
			{
				// Errors are printed with the message, the SQL state and the vendor error code.
				// The message also goes to a modal dialog with no parent window, which blocks the
				// calling thread until the user dismisses it. The same pattern repeats in most
				// methods below.
				System.out.println("Mensaje:"+e.getMessage());
				System.out.println("Estado:"+e.getSQLState());
				System.out.println("Codigo del error:"+e.getErrorCode());
				JOptionPane.showMessageDialog(null, ""+e.getMessage());
			}
		}
		else
		{
			// With tb_catalogo missing, tb_catalogo and tb_datospersonales are both created and
			// seeded, and the caller's SQL is never run. The caller gets null plus the dialog. A
			// second call then finds tb_catalogo and runs the query.
			tb_catalogo();
			tb_datospersonales();
			JOptionPane.showMessageDialog(null, "No existe la tabla de datos");
		}
		return resultado;
	}	
	/**
	 * Runs one statement of any kind on its own connection and closes that connection, so the
	 * caller has nothing to close. A failure is printed and shown in a dialog, and the method
	 * still returns normally, so the caller cannot tell success from failure.
	 */
	public void insertar(String sql)
	{
		conectar();
		try 
		{
			consulta.execute(sql);
		} 
		catch(SQLException e) 
		{
			System.out.println("Mensaje:"+e.getMessage());
			System.out.println("Estado:"+e.getSQLState());
			System.out.println("Codigo del error:"+e.getErrorCode());
			JOptionPane.showMessageDialog(null, ""+e.getMessage());
		} 
		finally
		{
			try
			{
				consulta.close();
				conexion.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();	
			}
		}									
	}
	/**
	 * Works like insertar, except that a failure is only printed to standard output and never
	 * shown in a dialog. Because of this, the DROP TABLE calls in validaSiExisteBD and
	 * actualizaDatosPersonales print an error without interrupting the user when the table is
	 * absent.
	 */
	public void update(String sql) 
	{	
		conectar();
		try 
		{
			consulta.execute(sql);
		} 
		catch(SQLException e) 
		{
			System.out.println("Mensaje:"+e.getMessage());
			System.out.println("Estado:"+e.getSQLState());
			System.out.println("Codigo del error:"+e.getErrorCode());
		}
		finally
		{
			try
			{
				consulta.close();
				conexion.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Walks the tables in a fixed order, tb_catalogo, tb_fundamentolegal, tb_controlversion and
	 * then tb_configuracion, and creates each one that is missing through its private creator.
	 * Existing tables are left alone, except that tb_controlversion is checked for the
	 * vchInstitucion column and rebuilt without it. On a database that is already up to date, a
	 * run only performs the existence checks and the column check. tb_datospersonales and
	 * tb_sesion are not checked here.
	 */
	public void validaSiExisteBD()
	{
		// tb_catalogo comes first because consultar gates every query on it, so consultar cannot
		// return rows until it exists.
		if(!existeTabla("tb_catalogo"))
			tb_catalogo();	
		
		if(!existeTabla("tb_fundamentolegal"))
			tb_fundamentolegal();
		
		if(!existeTabla("tb_controlversion"))
		{
			tb_controlversion();
		}
		else
		{
			try
			{
				// Sin la columna vchInstitucion la tabla se recrea y se actualizan las leyendas de configuracion
				ResultSet res = consultarControlVersion("pragma table_info(\"tb_controlversion\")");
				boolean existeCampo = false;
				while(res.next()) 
				{
					if(res.getString("name").compareToIgnoreCase("vchInstitucion") == 0)
					{
						existeCampo = true;
						break;
					}
				}
				if(res != null)
				{
					try 
					{
						res.close();
						consulta.close();
						conexion.close();
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}								
				}						
				// Dropping and recreating tb_controlversion discards its old row, including
				// vchVersion. The new table gets the single row written by tb_controlversion()
				// with the current Tools.strTituloSistema. The recreated table has vchInstitucion,
				// so the next run skips this block, and the configuration inserts below happen
				// only once for a given database.
				if(existeCampo == false)
				{
					update("DROP TABLE tb_controlversion");
					tb_controlversion();
				}
				// A missing tb_configuracion is left to the check below, which creates it with
				// these rows already in it.
				if(existeCampo == false && existeTabla("tb_configuracion"))
				{
					// Adds leyendaLineamientoGenerales with intControl 4 and
					// leyendaRealizadaDocumento with intControl 5. These are the same two rows
					// that tb_configuracion() seeds on a new table, so a fresh database and an
					// upgraded one end up with the same legend rows only while both copies of the
					// text stay equal.
					conectar();
					try 
					{
						// The \n escapes put real line breaks into the stored text, and the \"
						// escapes put double-quote characters into it. Inside a single-quoted SQL
						// literal, neither needs further escaping.
						consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('leyendaLineamientoGenerales', '* \"LTAIPEJM: Ley de Transparencia y Acceso a la Información Pública del Estado de Jalisco y sus Municipios.\n"
																								+"LPDPPSOEJM: Ley de Protección de Datos Personales en Posesión de Sujetos Obligados en el Estado de Jalisco y sus Municipios.\n"
																								+"LGPPICR: Lineamientos Genenerales para la Protección  de la Información Confidencial y Reservada que deberán observar los sujetos obligados previstos en la Ley de Transparencia y Acceso a la Información Pública  del Estado de Jalisco y sus Municipios.\"',"
																								+"0,4)");
						consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('leyendaRealizadaDocumento', 'Realizada con el generador de versiones públicas, desarrollada por el H. Ayuntamiento de Guadalajara y el Instituto de Transparencia, Información Pública y Protección de Datos Personales del Estado de Jalisco.',"
																								+"0,5)");
						// Rewrites the text of every row whose intControl is 1. In a table seeded
						// by tb_configuracion(), that is only leyendaClasificacion. The
						// angle-bracket tokens in the new text are stored as plain characters, as
						// in the seed.
						consulta.execute("UPDATE tb_configuracion SET vchDescripcionParametro = 'ELIMINADO <vchDescripcion>, <referencia> por ser considerado como información reservada de conformidad con el Artículo 17 de la LTAIPEJ y con <vchFundamentoLegal>' WHERE intControl = 1");
					}
					catch(SQLException e) 
					{
						System.out.println("Mensaje:"+e.getMessage());
						System.out.println("Estado:"+e.getSQLState());
						System.out.println("Codigo del error:"+e.getErrorCode());
						JOptionPane.showMessageDialog(null, ""+e.getMessage());
					}
					finally
					{
						try 
						{
							consulta.close();
							conexion.close();
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}								
					}
				}
			}
			catch(Exception e)
			{
				System.out.println(e.toString());
			}
		}
		// tb_configuracion is checked last, so a database that lacked it gets it here with its
		// default rows.
		if(!existeTabla("tb_configuracion"))
			tb_configuracion();
	}	
	/**
	 * Creates tb_catalogo and seeds seventeen categories with fixed ids 1 to 17. The rows in
	 * tb_datospersonales() name their category by these numbers, for example 4 for Salud and 15
	 * for Ideológicos, so changing an id here would change which category those rows fall under.
	 * With AUTOINCREMENT, SQLite records the largest id ever inserted, explicit ids included. A
	 * category later added without an id, as tb_datospersonales(JSONArray) does, therefore gets
	 * 18.
	 */
	private void tb_catalogo() 
	{
		conectar();
		try 
		{
			consulta.execute("CREATE TABLE `tb_catalogo` (\n"+
									"\t`id_Catalogo`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"+
									"\t`vchCatalogo`\tTEXT\n"+
									");");
			// The inserts give no column list, so each pair of values follows the column order of
			// the CREATE TABLE above: the id first, then vchCatalogo. Each insert runs on its own
			// through consulta. When one throws, the ones after it are skipped and the error goes
			// to the console and a dialog.
			consulta.execute("insert into tb_catalogo values(1, 'Identificables')");
			consulta.execute("insert into tb_catalogo values(2, 'Origen')");
			consulta.execute("insert into tb_catalogo values(3, 'Pensamiento')");
			consulta.execute("insert into tb_catalogo values(4, 'Salud')");
			consulta.execute("insert into tb_catalogo values(5, 'Estatus Laboral')");
			consulta.execute("insert into tb_catalogo values(6, 'Patrimoniales')");
			consulta.execute("insert into tb_catalogo values(7, 'Estatus Legal')");
			consulta.execute("insert into tb_catalogo values(8, 'Educativos')");
			consulta.execute("insert into tb_catalogo values(9,'Migración')");
			consulta.execute("insert into tb_catalogo values(10,'Biometricos')");
			consulta.execute("insert into tb_catalogo values(11,'Resientes Generales')");
			consulta.execute("insert into tb_catalogo values(12,'Información Reservada')");
			consulta.execute("insert into tb_catalogo values(13,'Otros datos')");
			consulta.execute("insert into tb_catalogo values(14,'Electrónicos')");
			consulta.execute("insert into tb_catalogo values(15,'Ideológicos')");
			consulta.execute("insert into tb_catalogo values(16,'Administrativos y Jurisdiccionales')");
			consulta.execute("insert into tb_catalogo values(17,'Académicos')");
		}
		catch(SQLException e) 
		{
			System.out.println("Mensaje:"+e.getMessage());
			System.out.println("Estado:"+e.getSQLState());
			System.out.println("Codigo del error:"+e.getErrorCode());
			JOptionPane.showMessageDialog(null, ""+e.getMessage());
		}
		finally
		{
			try
			{
				consulta.close();
				conexion.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();	
			}
		}
	}	
	/**
	 * Creates tb_fundamentolegal with no rows, and nothing in this class inserts into it. Its
	 * intDatoPersonal column is the one that actualizaDatosPersonales and
	 * tb_datospersonales(JSONArray) renumber so that the legal-basis entries continue the
	 * numbering of tb_datospersonales.
	 */
	private void tb_fundamentolegal()
	{
		conectar();
		try
		{
			consulta.execute("CREATE TABLE `tb_fundamentolegal` (\n"+
									"\t`id_FundamentoLegal`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"+
									"\t`intDatoPersonal`\tINTEGER,\n"+
									"\t`vchFundamentoLegal`\tTEXT,\n"+
									"\t`vchDescripcion`\tTEXT,\n"+
									"\t`tynActivo`\tINTEGER\n"+
								");");
		}
		catch(SQLException e) 
		{
			System.out.println("Mensaje:"+e.getMessage());
			System.out.println("Estado:"+e.getSQLState());
			System.out.println("Codigo del error:"+e.getErrorCode());
			JOptionPane.showMessageDialog(null, ""+e.getMessage());
		}
		finally
		{
			try
			{
				consulta.close();
				conexion.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();	
			}
		}
	}
	/**
	 * Follows the consultar pattern but is gated on tb_sesion itself. When that table is missing,
	 * it is created empty, null is returned and no dialog appears. The first call on a new
	 * database therefore never yields rows, even for a query that would have matched nothing.
	 * Otherwise the ResultSet is returned with consulta and conexion open for the caller to close.
	 */
	public ResultSet consultarSesion(String sql)
	{
		ResultSet resultado = null;
		if(existeTabla("tb_sesion")) 
		{
			conectar();
			try
			{
				resultado = consulta.executeQuery(sql);
			} 
			catch(SQLException e) 
			{
				System.out.println("Mensaje:"+e.getMessage());
				System.out.println("Estado:"+e.getSQLState());
				System.out.println("Codigo del error:"+e.getErrorCode());
				JOptionPane.showMessageDialog(null, ""+e.getMessage());
			}
		}
		else
		{
			tb_sesion();
		}
		return resultado;
	}	
	/**
	 * Creates tb_sesion without rows. consultarSesion is its only caller here and calls it only
	 * after existeTabla reports the table missing. The extra spaces that line up the column names
	 * are ignored by SQLite.
	 */
	private void tb_sesion() 
	{
		conectar();
		try 
		{
			consulta.execute("CREATE TABLE `tb_sesion` (\n"+
									"\t`id_Sesion`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"+
									"\t`nombre`                TEXT,\n"+
									"\t`primer_apellido`\tTEXT,\n"+
									"\t`segundo_apellido`\tTEXT,\n"+
									"\t`email`                 TEXT,\n"+
									"\t`celular`               TEXT,\n"+
									"\t`level`                 INTEGER,\n"+
									"\t`idu`                   INTEGER,\n"+
									"\t`fecha_registro`        TEXT,\n"+
									"\t`tynActivo`             INTEGER\n"+
							 ");");
		}
		catch(SQLException e)
		{
			System.out.println("Mensaje:"+e.getMessage());
			System.out.println("Estado:"+e.getSQLState());
			System.out.println("Codigo del error:"+e.getErrorCode());
			JOptionPane.showMessageDialog(null, ""+e.getMessage());
		}
		finally
		{
			try
			{
				consulta.close();
				conexion.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();	
			}
		}
	}
	/**
	 * Gated on tb_controlversion, but unlike consultar, consultarSesion and
	 * consultarConfiguracion, it creates nothing when the table is missing and just returns null.
	 * validaSiExisteBD calls it only in the branch where the table was found. A non-null result
	 * leaves consulta and conexion open, as in the other readers.
	 */
	public ResultSet consultarControlVersion(String sql)
	{
		ResultSet resultado = null;
		if(existeTabla("tb_controlversion")) 
		{
			conectar();
			try
			{
				resultado = consulta.executeQuery(sql);
			} 
			catch(SQLException e) 
			{
				System.out.println("Mensaje:"+e.getMessage());
				System.out.println("Estado:"+e.getSQLState());
				System.out.println("Codigo del error:"+e.getErrorCode());
				JOptionPane.showMessageDialog(null, ""+e.getMessage());
			}
		}
		return resultado;
	}
	/**
	 * Creates tb_controlversion, including the vchInstitucion column that validaSiExisteBD looks
	 * for, and writes one row. That row holds vchVersion from Tools.strTituloSistema, a fixed
	 * vchInstitucion literal, tynEstadoBD 0 and tynControl 1. Both the first creation and the
	 * migration's re-creation come through here, so a change to this schema reaches both paths.
	 */
	private void tb_controlversion()
	{
		conectar();
		try
		{
			consulta.execute("CREATE TABLE `tb_controlversion` (\n"+
										"\t`id_ControlVersion`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"+
										"\t`vchVersion`                TEXT,\n"+
										"\t`vchInstitucion`                TEXT,\n"+
										"\t`tynEstadoBD`                 INTEGER,\n"+
										"\t`tynControl`                 INTEGER\n"+
									");");
			consulta.execute("INSERT INTO tb_controlversion(vchVersion, vchInstitucion, tynEstadoBD, tynControl) values('"+Tools.strTituloSistema+"','AYTOGDL',0,1)");
		}
		catch(SQLException e)
		{
			System.out.println("Mensaje:"+e.getMessage());
			System.out.println("Estado:"+e.getSQLState());
			System.out.println("Codigo del error:"+e.getErrorCode());
			JOptionPane.showMessageDialog(null, ""+e.getMessage());
		}
		finally
		{
			try 
			{
				consulta.close();
				conexion.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Gated on tb_configuracion. When the table is missing, tb_configuracion() creates it with its
	 * default rows, and null is returned without running the query and without a dialog. The
	 * defaults only become readable on the next call.
	 */
	public ResultSet consultarConfiguracion(String sql)
	{
		ResultSet resultado = null;
		if(existeTabla("tb_configuracion")) 
		{
			conectar();
			try
			{
				resultado = consulta.executeQuery(sql);
			} 
			catch(SQLException e) 
			{
				System.out.println("Mensaje:"+e.getMessage());
				System.out.println("Estado:"+e.getSQLState());
				System.out.println("Codigo del error:"+e.getErrorCode());
				JOptionPane.showMessageDialog(null, ""+e.getMessage());
			}
		}
		else
		{
			tb_configuracion();
		}
		return resultado;
	}	
	/**
	 * Creates tb_configuracion and seeds eleven parameters, grouped by intControl. Group 1 holds
	 * leyendaClasificacion, group 2 holds seven text-appearance settings, group 3 holds getTema,
	 * and groups 4 and 5 hold leyendaLineamientoGenerales and leyendaRealizadaDocumento.
	 * Parameters are identified by their vchParametro text, and nothing in this class reads
	 * id_Configuracion. On a new table, the insert order gives ids 1 to 11.
	 */
	private void tb_configuracion() 
	{
		conectar();
		try
		{
			consulta.execute("CREATE TABLE `tb_configuracion` (\n"+
									"\t`id_Configuracion`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"+
									"\t`vchParametro`          TEXT,\n"+
									"\t`vchDescripcionParametro`        TEXT,\n"+
									"\t`intDescripcionParametro`        INTEGER,\n"+
									"\t`intControl`            INTEGER\n"+
								");");
			// The tokens <vchDescripcion>, <referencia> and <vchFundamentoLegal> are stored as
			// literal characters. This class never fills them in, and tb_configuracion(JSONArray)
			// can replace the whole text.
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('leyendaClasificacion', 'ELIMINADO <vchDescripcion>, <referencia> por ser considerado como información reservada de conformidad con el Artículo 17.1 de la LTAIPEJM y con <vchFundamentoLegal>',0,1)");
			// Colors are stored as text, not numbers, in the form r=R,g=G,b=B with each channel in
			// decimal. The border here is r=0,g=0,b=0, and the fill below is r=255,g=255,b=255.
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('getColorBorde', 'r=0,g=0,b=0',0,2)");
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('getColorRelleno', 'r=255,g=255,b=255',0,2)");
			// The flag is stored as the text true in vchDescripcionParametro, not as an integer.
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('getConRelleno', 'true',0,2)");
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('getColorTexto', 'r=0,g=0,b=0',0,2)");
			// Here the text column is empty and the size, 12, sits in intDescripcionParametro.
			// getTamanioTexto and getTema are the only two seeded rows where that column is not 0.
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('getTamanioTexto', '',12,2)");
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('getTipoFuenteTexto', 'Courier',0,2)");
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('getEstiloTexto', 'Normal',0,2)");
			// getTema keeps its number, 2, in intDescripcionParametro, and its text column holds a
			// sentence about that number rather than a value.
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('getTema', 'Selecciona el tipo de tema en este caso es intControl 2 que hace referencia al color por defecto',2,3)");
			// The same two legend inserts appear in the migration inside validaSiExisteBD, which
			// adds them to a tb_configuracion created before that migration existed. The \n
			// escapes become line breaks in the stored legend.
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('leyendaLineamientoGenerales', '* \"LTAIPEJM: Ley de Transparencia y Acceso a la Información Pública del Estado de Jalisco y sus Municipios.\n"
																							+"LPDPPSOEJM: Ley de Protección de Datos Personales en Posesión de Sujetos Obligados en el Estado de Jalisco y sus Municipios.\n"
																							+"LGPPICR: Lineamientos Genenerales para la Protección  de la Información Confidencial y Reservada que deberán observar los sujetos obligados previstos en la Ley de Transparencia y Acceso a la Información Pública  del Estado de Jalisco y sus Municipios.\"',"
																							+"0,4)");
			consulta.execute("INSERT INTO tb_configuracion(vchParametro, vchDescripcionParametro, intDescripcionParametro, intControl) values('leyendaRealizadaDocumento', 'Realizada con el generador de versiones públicas, desarrollada por el H. Ayuntamiento de Guadalajara y el Instituto de Transparencia, Información Pública y Protección de Datos Personales del Estado de Jalisco.',"
																							+"0,5)");
		}
		catch(SQLException e) 
		{
			System.out.println("Mensaje:"+e.getMessage());
			System.out.println("Estado:"+e.getSQLState());
			System.out.println("Codigo del error:"+e.getErrorCode());
			JOptionPane.showMessageDialog(null, ""+e.getMessage());
		}
		finally
		{
			try
			{
				consulta.close();
				conexion.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();	
			}
		}				
	}
	/**
	 * Throws away tb_datospersonales and reseeds it with the 97 built-in rows. It then renumbers
	 * tb_fundamentolegal so its intDatoPersonal values continue after the last personal-data
	 * number. The DROP goes through update, so a missing table produces no dialog and the
	 * re-creation still runs. Every step below opens and closes its own connection through
	 * consultar or update.
	 */
	public void actualizaDatosPersonales()
	{
		update("DROP TABLE tb_datospersonales");
		tb_datospersonales();
		ResultSet res = null;		
		try
		{
			int intDatoPersonal = 0;
			String arrFundamento = "";
			// consultar gates on tb_catalogo, so if that table is missing this returns null, and
			// the steps below then find an empty id string and renumber nothing.
			res = consultar("SELECT id_FundamentoLegal FROM tb_fundamentolegal ORDER BY id_FundamentoLegal;");
			if(res != null)
			{
				// Builds a semicolon-joined list of ids in ascending order. The counter a writes
				// the separator before every id except the first, so ids 3, 5 and 8 give the
				// string 3;5;8.
				for(int a = 0;res.next();)
					arrFundamento = arrFundamento+(a++ > 0?";":"")+res.getInt("id_FundamentoLegal");
				// consultar left the statement and connection of res in the shared fields.
				consulta.close();
				conexion.close();
			}
			// An empty string means tb_fundamentolegal has no rows or consultar returned null.
			// Either way no number is changed.
			if(arrFundamento.trim().length() > 0)
			{
				// Reads intDatoPersonal from the row with the highest id_DatosPersonales. Right
				// after the reseed, that is the last seeded row, whose number is 97. If no row
				// comes back, counting starts from 0.
				res = consultar("SELECT intDatoPersonal FROM tb_datospersonales ORDER BY id_DatosPersonales DESC LIMIT 1");
				if(res != null)
				{
					while(res.next())
						intDatoPersonal = res.getInt("intDatoPersonal");
					consulta.close();
					conexion.close();
				}
				// Each legal-basis id gets the next number, in ascending id order. With the string
				// 3;5;8 and a start of 97, ids 3, 5 and 8 get 98, 99 and 100. Each UPDATE is a
				// separate call to update, which reports a failure only on the console and lets
				// the loop go on.
				String lstIdFundamento[]  = arrFundamento.split(";");
				for(int x = 0,y = lstIdFundamento.length;x < y;x++)
					update("UPDATE tb_fundamentolegal SET intDatoPersonal = "+(++intDatoPersonal)+" WHERE id_FundamentoLegal = "+lstIdFundamento[x]);
			}
		}
		catch(Exception e)
		{
			// Any exception, including a SQLException raised while reading rows, stops the
			// renumbering at that point, and the message is shown to the user in a dialog.
			System.out.println(e.getMessage());
			JOptionPane.showMessageDialog(null,"Error:"+e.getMessage()+"\nVerifique");
		}
		finally
		{
			try
			{
				// res is the last result read. Its statement and connection were already closed in
				// the try block, and under JDBC, closing a ResultSet that is already closed has no
				// effect.
				if(res != null)
					res.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Replaces all of tb_datospersonales with the rows in arrDatosPersonales and then renumbers
	 * tb_fundamentolegal the same way actualizaDatosPersonales does. Each element needs the keys
	 * vchCatalogo, intDatosPersonales, vchDatoPersonal, vchDescripcion and vchFundamento. A
	 * missing key throws a JSONException, which the SQLException catch below does not handle. It
	 * leaves the method before the commit, and the finally block closes the connection, so none
	 * of the rows are kept.
	 */
	public void tb_datospersonales(JSONArray arrDatosPersonales) 
	{
		conectar();
		// vchCatalogo and id_Catalogo carry the category of the previous element into the next
		// one, so they work as a one-entry cache for the catalog lookup.
		String vchCatalogo = "";
		int id_Catalogo = 0;
		ResultSet res = null;
		try 
		{
			// The rows are replaced in one transaction. A failed element leaves it uncommitted,
			// and closing the connection in finally rolls it back, so the old rows stay.
			conexion.setAutoCommit(false);
			// Every old row is removed before any new row goes in. Since nothing but the key is
			// unique, an element that appears twice in the array is inserted twice.
			consulta.execute("DELETE FROM tb_datospersonales");
			// Removing the sqlite_sequence entry resets AUTOINCREMENT for this table, so the new
			// rows get id_DatosPersonales from 1 upward in array order, with the first element
			// getting 1.
			consulta.execute("DELETE FROM sqlite_sequence WHERE name='tb_datospersonales'");
			for(int x = 0,y = arrDatosPersonales.length();x < y;x++)
			{
				JSONObject data = arrDatosPersonales.getJSONObject(x);
				// The catalog is looked up only when vchCatalogo differs from the previous
				// element's, ignoring case. An array grouped by category therefore costs one
				// lookup per group: Salud, Salud, Origen needs two. id_Catalogo is 0 only before
				// the first element, because tb_catalogo ids start at 1, and that forces the first
				// lookup.
				if(id_Catalogo == 0 || data.getString("vchCatalogo").compareToIgnoreCase(vchCatalogo) != 0)
				{
					vchCatalogo = data.getString("vchCatalogo");
					// LIKE without wildcards matches the whole name, ignoring case for ASCII
					// letters in SQLite. A % or _ inside the name acts as a wildcard. When several
					// rows match, the loop keeps the id of the last one read.
					PreparedStatement buscaCatalogo = conexion.prepareStatement("SELECT id_Catalogo FROM tb_catalogo WHERE vchCatalogo LIKE ?");
					buscaCatalogo.setString(1, vchCatalogo);
					res = buscaCatalogo.executeQuery();
					boolean existeCatalogo = false;
					while(res.next())
					{
						id_Catalogo = res.getInt("id_Catalogo");
						existeCatalogo = true;
					}
					// Closing buscaCatalogo also closes the ResultSet in res that it produced.
					buscaCatalogo.close();
					// A category that is not in tb_catalogo is inserted inside the same
					// transaction. Its new id is then read back on consulta, on the same
					// connection, as the highest id in the table, so the insert is visible before
					// the commit. On a catalog seeded by tb_catalogo(), the first added category
					// gets 18.
					if(!existeCatalogo)
					{
						PreparedStatement insertaCatalogo = conexion.prepareStatement("INSERT INTO tb_catalogo(vchCatalogo)VALUES(?)");
						insertaCatalogo.setString(1, vchCatalogo);
						insertaCatalogo.executeUpdate();
						insertaCatalogo.close();
						res = consulta.executeQuery("SELECT id_Catalogo FROM tb_catalogo ORDER BY id_Catalogo DESC LIMIT 1");
						while(res.next())
							id_Catalogo= res.getInt("id_Catalogo");
					}
				}
				// A PreparedStatement is built and closed for each element. The JSON key
				// intDatosPersonales feeds the column intDatoPersonal, and tynActivo is always 1.
				PreparedStatement insertaDato = conexion.prepareStatement("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(?, ?, ?, ?, ?, 1)");
				insertaDato.setInt(1, data.getInt("intDatosPersonales"));
				insertaDato.setInt(2, id_Catalogo);
				insertaDato.setString(3, data.getString("vchDatoPersonal"));
				insertaDato.setString(4, data.getString("vchDescripcion"));
				insertaDato.setString(5, data.getString("vchFundamento"));
				insertaDato.executeUpdate();
				insertaDato.close();
			}
			// The commit is reached only when every element has been inserted. After it, the old
			// rows are gone for good, even if the renumbering below fails.
			conexion.commit();
			// consultar below opens its own connection in the shared fields, so this one is
			// closed first.
			consulta.close();
			conexion.close();
			
			// After the commit the renumbering repeats the steps of actualizaDatosPersonales, now
			// starting from the rows written from the array.
			int intDatoPersonal = 0;
			String arrFundamento = "";
			res = consultar("SELECT id_FundamentoLegal FROM tb_fundamentolegal ORDER BY id_FundamentoLegal");
			if(res != null)
			{
				for(int a = 0;res.next();)
					arrFundamento = arrFundamento+(a++ > 0?";":"")+res.getInt("id_FundamentoLegal");
				// consultar left the statement and connection of res in the shared fields.
				consulta.close();
				conexion.close();
			}
			if(arrFundamento.trim().length() > 0)
			{
				// The last array element has the highest id_DatosPersonales, so its
				// intDatosPersonales is where counting starts. If it is 40 and tb_fundamentolegal
				// holds ids 1 and 2, they get 41 and 42. An empty array commits an empty table, no
				// row comes back, and the legal-basis rows are numbered from 1.
				res = consultar("SELECT intDatoPersonal FROM tb_datospersonales ORDER BY id_DatosPersonales DESC LIMIT 1");
				if(res != null)
				{
					while(res.next())
						intDatoPersonal = res.getInt("intDatoPersonal");
					consulta.close();
					conexion.close();
				}
				String lstIdFundamento[]  = arrFundamento.split(";");
				for(int x = 0,y = lstIdFundamento.length;x < y;x++)
					update("UPDATE tb_fundamentolegal SET intDatoPersonal = "+(++intDatoPersonal)+" WHERE id_FundamentoLegal = "+lstIdFundamento[x]);
			}
		}
		catch(SQLException e) 
		{
			System.out.println("Mensaje:"+e.getMessage());
			System.out.println("Estado:"+e.getSQLState());
			System.out.println("Codigo del error:"+e.getErrorCode());
			JOptionPane.showMessageDialog(null, ""+e.getMessage());
		}
		finally
		{
			try
			{
				// By this point the code above may already have closed both objects. Under JDBC,
				// calling close a second time on a closed Statement or Connection does nothing.
				consulta.close();
				conexion.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();	
			}
		}
	}
	/**
	 * Overwrites vchDescripcionParametro on each row whose vchParametro matches the element's
	 * vchParametro by LIKE, taking the new text from the element's vchDescripcion key.
	 * intDescripcionParametro is never touched, so numbers such as the 12 of getTamanioTexto
	 * cannot be set this way. A name that matches no row updates nothing and raises no error. A
	 * missing key throws a JSONException, which is not caught here and leaves the method after the
	 * finally block closes the connection.
	 */
	public void tb_configuracion(JSONArray arrDatosConfiguracion)
	{
		conectar();
		try 
		{
			// Prepared once, outside the loop. Both parameters are bound again for every element
			// before each executeUpdate.
			PreparedStatement actualiza = conexion.prepareStatement("UPDATE tb_configuracion SET vchDescripcionParametro = ? WHERE vchParametro LIKE ?");
			for(int x = 0,y = arrDatosConfiguracion.length();x < y;x++)
			{
				JSONObject data = arrDatosConfiguracion.getJSONObject(x);
				actualiza.setString(1, data.getString("vchDescripcion"));
				// LIKE compares while ignoring ASCII case, and a % or _ in the name can match
				// several parameters. For example, getColor% would update getColorBorde,
				// getColorRelleno and getColorTexto at once.
				actualiza.setString(2, data.getString("vchParametro"));
				actualiza.executeUpdate();
			}
			actualiza.close();
		}
		catch(SQLException e) 
		{
			System.out.println("Mensaje:"+e.getMessage());
			System.out.println("Estado:"+e.getSQLState());
			System.out.println("Codigo del error:"+e.getErrorCode());
			JOptionPane.showMessageDialog(null, ""+e.getMessage());
		}
		finally
		{
			try
			{
				consulta.close();
				conexion.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();	
			}
		}
	}
	/**
	 * Creates tb_datospersonales and seeds 97 rows, with intDatoPersonal running from 1 to 97 and
	 * each row filed under a category id from tb_catalogo(). Categories 3, 7, 8, 11, 12, 13 and 14
	 * get no seeded rows. The CREATE TABLE has no IF NOT EXISTS, so this succeeds only while the
	 * table is absent, which actualizaDatosPersonales ensures by dropping the table first.
	 */
	private void tb_datospersonales()
	{
		conectar();
		try
		{
			consulta.execute("CREATE TABLE `tb_datospersonales` (\n"+
									"\t`id_DatosPersonales`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"+
									"\t`intDatoPersonal`\tINTEGER,\n"+
									"\t`id_Catalogo`\tINTEGER,\n"+
									"\t`vchDatoPersonal`\tTEXT,\n"+
									"\t`vchDescripcion`\tTEXT,\n"+
									"\t`vchFundamento`\tTEXT,\n"+
									"\t`tynActivo`\tINTEGER\n"+
								");");
			// Each row's legend is split across two columns. vchDescripcion ends with de
			// conformidad con los, and vchFundamento starts with artículos: the Java text closes
			// the first SQL literal with a quote and comma and opens the second with a new quote.
			// Inside a literal each doubled quote stands for one, so ''''a'''' is stored as ''a''.
			// The <referencia> token is kept as plain characters.
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(1, 1, 'Nombre', 'ELIMINADO el nombre completo, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(2, 1, 'Domicilio', 'ELIMINADO el domicilio, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(3, 1, 'Correo electrónico', 'ELIMINADO el correo electrónico, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(4, 1, 'Teléfono particular', 'ELIMINADO el teléfono particular, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(5, 1, 'Teléfono celular', 'ELIMINADO el teléfono celular, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(6, 1, 'Firma', 'ELIMINADA la firma, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(7, 1, 'Clave de Registro Federal de Contribuyentes (RFC)', 'ELIMINADA la Clave de Registro Federal de Contribuyentes (RFC), <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(8, 1, 'Clave Única de Registro de Población (CURP)', 'ELIMINADA la Clave Única de Registro de Población (CURP), <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(9, 1, 'Clave Única de Identificación Permanente (CUIP)', 'ELIMINADA la Clave Única de Identificación Permanente (CUIP), <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(10, 1, 'Certificación Única Policial (CUP)', 'ELIMINADA la Certificación Única Policial (CUP), <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(11, 1, 'Clave de elector', 'ELIMINADA la Clave de elector, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(12, 1, 'Código de barras y digital ', 'ELIMINADO el Código de barras y digital, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(13, 1, 'Cifrado (número de control óptico) credencial para votar', 'ELIMINADO el cifrado, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(14, 1, 'Fotografía fantasma', 'ELIMINADA la fotografía fantasma, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(15, 1, 'Número de OCR (reconocimiento óptico de caracteres) credencial para votar parte posterior', 'ELIMINADO el número de OCR (reconocimiento óptico de caracteres), <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(16, 1, 'Localidad, sección de credencial para votar', 'ELIMINADA la localidad y sección, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(17, 1, 'Espacios necesarios para marcar el año y la elección de credencial para votar', 'ELIMINADOS los espacios necesarios para marcar el año y la elección, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(18, 1, 'Matrícula del servicio militar nacional', 'ELIMINADA la matrícula del servicio militar nacional, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(19, 1, 'Número de pasaporte', 'ELIMINADO el número de pasaporte, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(20, 1, 'Lugar de nacimiento', 'ELIMINADO el lugar de nacimiento, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(21, 1, 'Fecha de nacimiento', 'ELIMINADA la fecha de nacimiento, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(22, 1, 'Nacionalidad', 'ELIMINADA la Nacionalidad, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(23, 1, 'Edad', 'ELIMINADA la edad, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(24, 1, 'Fotografía', 'ELIMINADA la fotografía, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(25, 1, 'Estado Civil ', 'ELIMINADO el estado civil, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(26, 1, 'Sexo', 'ELIMINADO el sexo, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(27, 1, 'Código QR', 'ELIMINADO el código QR, <referencia>por ser un dato identificativo de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción I de los LGPPICR. ', 1)");
			// Rows 28 to 35 move to category 2, Origen in tb_catalogo(), and the last clause of
			// their fundamento names fracción II instead of fracción I.
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(28, 2, 'Origen ', 'ELIMINADO el origen, <referencia>por ser un dato de origen de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción II de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(29, 2, 'Etnia', 'ELIMINADA la etnia, <referencia>por ser un dato de origen de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción II de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(30, 2, 'Raza', 'ELIMINADA la raza, <referencia>por ser un dato de origen de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción II de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(31, 2, 'Color de piel', 'ELIMINADO el color de piel, <referencia>por ser un dato de origen de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción II de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(32, 2, 'Color de ojos', 'ELIMINADO el color de ojos, <referencia>por ser un dato de origen de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción II de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(33, 2, 'Color y tipo de cabello', 'ELIMINADO el color y/o tipo de cabello, <referencia>por ser un dato de origen de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción II de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(34, 2, 'Estatura', 'ELIMINADA la estatura, <referencia>por ser un dato de origen de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción II de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(35, 2, 'Complexión', 'ELIMINADA la complexión, <referencia>por ser un dato de origen de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción II de los LGPPICR. ', 1)");
			// Rows 36 to 43 are filed under category 15, Ideológicos, and their fundamento names
			// fracción III.
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(36, 15, 'Ideología', 'ELIMINADA la ideología, <referencia>por ser un dato ideológico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción III de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(37, 15, 'Creencias', 'ELIMINADAS las creencias, <referencia>por ser un dato ideológico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción III de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(38, 15, 'Opinión política', 'ELIMINADA la opinion política, <referencia>por ser un dato ideológico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción III de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(39, 15, 'Afiliación política', 'ELIMINADA la afiliación política, <referencia>por ser un dato ideológico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción III de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(40, 15, 'Opinión pública', 'ELIMINADA la opinión pública, <referencia>por ser un dato ideológico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción III de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(41, 15, 'Afiliacion sindical', 'ELIMINADA la afiliación sindical, <referencia>por ser un dato ideológico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción III de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(42, 15, 'Religión ', 'ELIMINADA la religión, <referencia>por ser un dato ideológico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción III de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(43, 15, 'Convicción filosófica', 'ELIMINADA la convicción filosófica, <referencia>por ser un dato ideológico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción III de los LGPPICR. ', 1)");
			// Rows 44 to 58 are category 4, Salud, and their fundamento names fracción IV.
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(44, 4, 'Expediente clínico de cualquier atención médica', 'ELIMINADO el expediente clínico de cualquier atención médica, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(45, 4, 'Referencias o descripción de sintomatologías', 'ELIMINADAS las referencias o descripciónes de sintomatologías, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(46, 4, 'Enfermedades', 'ELIMINADAS las enfermedades, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(47, 4, 'Incapacidad Médica', 'ELIMINADA la incapacidad médica, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(48, 4, 'Discapacidades', 'ELIMINADAS las discapacidades, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(49, 4, 'Intervenciónes quirurgicas', 'ELIMINADAS las intervenciónes quirúrgicas, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(50, 4, 'Vacunas', 'ELIMINADAS las vacunas, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(51, 4, 'Consumo de estupefacientes', 'ELIMINADO el consumo de estupefacientes, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(52, 4, 'Uso de aparatos oftalmológicos', 'ELIMINADO el uso de aparatos oftalmológicos, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(53, 4, 'Uso de aparatos ortopédicos', 'ELIMINADO el uso de aparatos ortopédicos, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(54, 4, 'Uso de aparatos auditivos', 'ELIMINADO el uso de aparatos auditivos, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(55, 4, 'Prótesis', 'ELIMINADO el uso de prótesis, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(56, 4, 'Estado físico', 'ELIMINADO el estado físico, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(57, 4, 'Estado mental', 'ELIMINADO el estado mental, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(58, 4, 'Información sobre la vida sexual', 'ELIMINADA información sobre la vida sexual, <referencia>por ser un dato sobre la salud de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IV de los LGPPICR. ', 1)");
			// Rows 59 to 68 are category 5, Estatus Laboral, and their fundamento names fracción
			// V.
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(59, 5, 'Número de seguridad social ', 'ELIMINADO el número de seguridad social, <referencia>por ser un dato laboral de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción V de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(60, 5, 'Documentos de Reclutamiento', 'ELIMINADOS los documentos de reclutamiento, <referencia>por ser un dato laboral de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción V de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(61, 5, 'Documentos de selección', 'ELIMINADOS los documentos de selección, <referencia>por ser un dato laboral de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción V de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(62, 5, 'Incidencias', 'ELIMINADAS las incidencias, <referencia>por ser un dato laboral de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción V de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(63, 5, 'Capacitación', 'ELIMINADA la capacitación, <referencia>por ser un dato laboral de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción V de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(64, 5, 'Actividades extracurriculares', 'ELIMINADAS las actividades extracurriculares, <referencia>por ser un dato laboral de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción V de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(65, 5, 'Referencias laborales', 'ELIMINADAS referencias laborales, <referencia>por ser un dato laboral de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción V de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(66, 5, 'Referencias Personales', 'ELIMINADAS las referencias personales, <referencia>por ser un dato laboral de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción V de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(67, 5, 'Solicitud de empleo', 'ELIMINADA solicitud de empleo, <referencia>por ser un dato laboral de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción V de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(68, 5, 'Hoja de servicio', 'ELIMINADA hoja de servicio, <referencia>por ser un dato laboral de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción V de los LGPPICR. ', 1)");
			// Rows 69 to 82 are category 6, Patrimoniales, and their fundamento names fracción VI.
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(69, 6, 'Bienes muebles', 'ELIMINADOS los bienes muebles, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(70, 6, 'Bienes inmuebles', 'ELIMINADOS los bienes inmuebles, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(71, 6, 'Régimen fiscal', 'ELIMINADO el régimen fiscal, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(72, 6, 'Obligaciones fiscales', 'ELIMINADAS las obligaciones fiscales, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(73, 6, 'Declaración fiscal', 'ELIMINADA la declaración fiscal, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(74, 6, 'Firma electrónica', 'ELIMINADA la firma electrónica, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(75, 6, 'Contraseña fiscal', 'ELIMINADA la contraseña fiscal, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(76, 6, 'Historial crediticio', 'ELIMINADO el historial crediticio, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(77, 6, 'Ingresos', 'ELIMINADOS los ingresos, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(78, 6, 'Egresos', 'ELIMINADOS los egresos, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(79, 6, 'Cuentas bancarias', 'ELIMINADAS las cuentas bancarias, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(80, 6, 'Seguros', 'ELIMINADOS los seguro, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(81, 6, 'Fianzas', 'ELIMINADAS las fianzas, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(82, 6, 'Servicios contratados', 'ELIMINADOS los servicios contratados, <referencia>por ser un dato patrimonial de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VI de los LGPPICR. ', 1)");
			// Row 83 is the only one in category 16. Its vchDatoPersonal is a full sentence, far
			// longer than the others, and the TEXT column declares no length, so SQLite stores it
			// whole.
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(83, 16, 'La información relativa a una persona que se encuentre sujeta a un procedimiento administrativo seguido en forma de juicio o jurisdiccional en materia laboral, civil, penal, fiscal, administrativa o de cualquier rama del derecho', 'ELIMINADA la informacion relativa a una persona que se encuentre sujeta a un procedimiento administrativo seguido en forma de juicio o jurisdiccional en materia laboral, civil, penal, fiscal, administrativa o de cualquier rama del derecho, <referencia>por ser un dato relativo a un procedimiento administrativo  y jurisdiccional de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VII de los LGPPICR. ', 1)");
			// Rows 84 to 91 are category 17, Académicos, and their fundamento names fracción VIII.
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(84, 17, 'Trayectoria educativa', 'ELIMINADA la trayectoria educativa, <referencia>por ser un dato académico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VIII de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(85, 17, 'Calificaciones', 'ELIMINADAS las calificaciones, <referencia>por ser un dato académico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VIII de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(86, 17, 'Títulos', 'ELIMINADOS los títulos, <referencia>por ser un dato académico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VIII de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(87, 17, 'Cédula profesional', 'ELIMINADA la cédula profesional, <referencia>por ser un dato académico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VIII de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(88, 17, 'Certificados', 'ELIMINADOS los certificados, <referencia>por ser un dato académico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VIII de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(89, 17, 'Reconocimientos', 'ELIMINADOS los reconocimientos, <referencia>por ser un dato académico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VIII de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(90, 17, 'Solicitud de aspirante', 'ELIMINADA la solicitud de aspirante, <referencia>por ser un dato académico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VIII de los LGPPICR. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(91, 17, 'Evaluaciones', 'ELIMINADAS las evaluaciones, <referencia>por ser un dato académico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción VIII de los LGPPICR. ', 1)");
			// Row 92 is the only one in category 9, Migración, and its fundamento names fracción
			// IX.
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(92, 9, 'Información relativa al tránsito de las personas dentro y fuera del País e información migratoria', 'ELIMINADA la información relativa al tránsito de las personas dentro y fuera del País e información migratoria, <referencia>por ser un dato de tránsito y movimientos migratorios de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción IX y X de la LPDPPSOEJM, y Quincuagésimo Octavo fracción IX de los LGPPICR. ', 1)");
			// Rows 93 to 97 are category 10, Biometricos, and have a shorter fundamento. Row 93
			// cites only the LTAIPEJM articles, and rows 94 to 97 add a LPDPPSOEJM clause. Row 97
			// is the last insert, so after a reseed its number, 97, is where
			// actualizaDatosPersonales starts counting the legal-basis rows.
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(93, 10, 'Huella dactilar', 'ELIMINADA la huella dactilar, <referencia>por ser un dato biométrico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(94, 10, 'Reconocimiento facial', 'Eliminado el reconocimineto facial, <referencia>por ser un dato biométrico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción X de la LPDPPSOEJM. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(95, 10, 'Reconocimiento de iris', 'Eliminado el reconocimiento de iris, <referencia>por ser un dato biométrico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción X de la LPDPPSOEJM. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(96, 10, 'Reconocimiento de retina', 'Eliminado el reconocimiento de retina, <referencia>por ser un dato biométrico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción X de la LPDPPSOEJM. ', 1)");
			consulta.execute("INSERT INTO tb_datospersonales(intDatoPersonal, id_Catalogo, vchDatoPersonal, vchDescripcion, vchFundamento, tynActivo) values(97, 10, 'Reconocimiento vascular', 'Eliminado el reconocimiento vascular, <referencia>por ser un dato biométrico de conformidad con los "+
									"',"+
									"'artículos 21.1 fracción I y 3.2 fracción II inciso ''''a'''' de la LTAIPEJM, 3.1 fracción X de la LPDPPSOEJM. ', 1)");
		}
		catch(SQLException e) 
		{
			System.out.println("Mensaje:"+e.getMessage());
			System.out.println("Estado:"+e.getSQLState());
			System.out.println("Codigo del error:"+e.getErrorCode());
			JOptionPane.showMessageDialog(null, ""+e.getMessage());
		}
		finally
		{
			try
			{
				consulta.close();
				conexion.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();	
			}
		}				
	}
}
