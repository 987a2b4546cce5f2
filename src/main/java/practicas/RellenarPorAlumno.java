/*
 * Runs a maze game. main either restores a serialized Tablero from "savegame" or builds a fresh
 * board with four enemies and a protagonist, then opens the window with the base interval. Each
 * timer tick calls siguienteTiempo, which advances the board, handles lost lives, the switch to
 * the second screen and the end of the game, and then rescales the tick interval. Keys pause play,
 * or save the game and scores and quit; scores are merged into a ten-entry list kept in
 * "top10.txt".
 */
package practicas;

import java.awt.Color;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;
import javax.swing.JOptionPane;

public class RellenarPorAlumno extends Temporizador {
	public static final int TIEMPODEESPERAENMILISEGUNDOS = 500;
	/**
	 * The board is static and shared by main and every instance, so main must set it before any
	 * instance is created.
	 */
	private static Tablero tablero;
	private int puntosYaComidos = 0;
	private boolean pausa = false;
	/**
	 * This initialiser reads the static board when the instance is built, so creating an instance
	 * while tablero is still null throws a NullPointerException.
	 */
	private int pantalla = tablero.getPantalla();

	public static void main (String[] args) {
		
		// The path is relative to the working directory, and it is the same file grabarPartida
		// writes.
		File leer = new File("savegame");
		if (leer.exists()) {
			
			Frame f = new Frame();
			int resultado = JOptionPane.showConfirmDialog(f,"Se ha encontrado un archivo de grabación. ¿Desea cargarlo?");
			
			switch (resultado) {
			
				// NO_OPTION and closing the dialog (CLOSED_OPTION) leave tablero null, so a new
				// game is built below. A save file that cannot be read ends the program.
				case JOptionPane.YES_OPTION:
					try{
						FileInputStream fis = new FileInputStream(leer);
						ObjectInputStream ois = new ObjectInputStream(fis);
						tablero = (Tablero) ois.readObject();
						ois.close();
						
					}catch(Exception e)
					{
						System.exit(-1);
					}
					break;
				// The dialog's Cancel choice ends the program without starting a game; no break is
				// needed because exit does not return.
				case JOptionPane.CANCEL_OPTION:
					System.exit(-1);
					
			}
			
		} 
		
		if(tablero == null){
			
			//PAra posicion inicial de Tablero -> Enemigos y protagonistas
			Enemigo [] e = new Enemigo[4];
			e[0] = new Enemigo (12, 12, 0, "Poochie", Color.PINK, 0);
			e[1] = new Enemigo (13, 12, 0, "Smoochie", Color.RED, 3);
			e[2] = new Enemigo (14, 12, 0, "Loochie", Color.BLUE, 1);
			e[3] = new Enemigo (15, 12, 0, "Froochie", Color.GREEN, 2);
			Lista enemigos = new Lista(e);
			Protagonista prota = new Protagonista (13, 21, 2);
			//Fin de posicion inicial de Tablero
			
			tablero = new Tablero(enemigos, prota);
			tablero.crearTableroInicial();
			
		}
		
		ComecocosPractica3 ventana = new ComecocosPractica3 (tablero.getAncho(), tablero.getAlto(), TIEMPODEESPERAENMILISEGUNDOS);
		ventana.setVisible(true);
		
	}

	public RellenarPorAlumno() {
		super();
	}
	
	public void nuevaVida() {
		try
        {        // Creamos un secuenciador
            Sequencer sequencer = MidiSystem.getSequencer();
            // Abrimos el fichero midi
            sequencer.setSequence( MidiSystem.getSequence(new File("data" + File.separator + "nuevaVida.mid")));
            sequencer.open();
            sequencer.start();
            // Polls once a second so the whole tune plays before play resumes, blocking the
            // calling thread meanwhile; an interrupt stops the wait early.
            while (sequencer.isRunning()) {
                try {
                    Thread.sleep(1000); // Check every second
                } catch (InterruptedException ignore) {
                    break;
                }
            }
            // Se para y se cierra el secuenciador.
            sequencer.stop();
            sequencer.close();
        }
        catch(MidiUnavailableException mue)
        {
            System.out.println("Error de sistema Midi. Se continúa sin sonido.");
        }
        catch(InvalidMidiDataException imde)
        {
            System.out.println("Fichero .mid no válido. Se continúa sin sonido.");
        }
        catch(IOException ioe)
        {
            System.out.println("Error de lectura de fichero midi. Se continúa sin sonido.");
        }
		// Runs one tick straight away instead of waiting for the next sleep.
		siguienteTiempo();
	}

	public void siguienteTiempo() {
		if (!this.pausa) {
			comecocos.nuevoTurno();
			tablero.siguienteMovimiento();
			if (tablero.vidaPerdida()) {
				comecocos.repaint();
				tablero.setVidas(tablero.getVidas()-1);
				// Records the points eaten so far, so the speed-up below counts again from zero.
				// Example: 23 points since this snapshot gives 23/5 = 4, so the interval is
				// 500·0.95^4 ≈ 407 ms; from 70 points (14 steps) the value drops under 250 and the
				// floor applies.
				this.puntosYaComidos = tablero.getPuntosComidos();
				if (tablero.juegoPerdido()) {
					this.pausa = true;
					Frame f = new Frame();
					JOptionPane.showMessageDialog(f, "Has perdido la partida", "Has perdido", JOptionPane.WARNING_MESSAGE);
					this.grabarPuntos();
					System.exit(-1);
				} else {
					tablero.nuevaVida();
					comecocos.repaint();
					this.nuevaVida();
				}
			}
			// Clearing the first screen loads the second board, resizes the window and plays the
			// new-life tune; clearing the second screen ends the game.
			if (tablero.juegoGanado()) {
				
				if(this.pantalla == 2) {
					comecocos.repaint();
					this.pausa = true;
					Frame f = new Frame();
					JOptionPane.showMessageDialog(f, "Has ganado", "Has ganado", JOptionPane.INFORMATION_MESSAGE);
					this.grabarPuntos();
					System.exit(-1);
				}
				else {
					comecocos.tableroFisico.crearTableroSecundario();
					this.pantalla = 2;
					this.comecocos.actualizarDimensionesTablero();
					comecocos.repaint();
					this.nuevaVida();
				}
				
			}

			// Este código es para que se vaya ajustando la velocidad del juego
			// según se avanza en el juego.
			// Como se ve, el intervalo en milisegundos empezará siendo el valor
			// <TIEMPODEESPERAENMILISEGUNDOS>
			// e irá reduciéndose según los puntos comidos desde la última vida
			// perdida, sin bajar de 250.
			establecerTiempoDeEspera(Math.max(
					(int) (TIEMPODEESPERAENMILISEGUNDOS * Math.pow(0.95, (tablero.getPuntosComidos()-this.puntosYaComidos)/5)),
					250));

		}
	}

	/* (non-Javadoc)
	 * @see practicas.Temporizador#teclaPulsada(java.lang.String)
	 */
	public void teclaPulsada(String tecla) {
		
		
		// The key is upper-cased first, so q and Q both save the board and the scores and then
		// exit.
		if(tecla.toUpperCase().equals("Q")) {
			this.pausa = true;
			this.grabarPartida();
			this.grabarPuntos();
			System.exit(-1);
		}
		
		// P toggles pausa; while it is set, siguienteTiempo does nothing.
		if(tecla.toUpperCase().equals("P")) {
			if (this.pausa)
				this.pausa = false;
			else
				this.pausa = true;
		}
		// Every key, P and Q included, is also handed to the protagonist's direction change.
		tablero.getProta().cambiaDireccion(tecla);
	}

	public Tablero getTablero() {
		return tablero;
	}
	
	public void grabarPartida(){
		File grabar = new File("savegame");
		try {
			FileOutputStream fos = new FileOutputStream(grabar);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(tablero);
			oos.close();
		} catch (IOException e) {
			Frame f = new Frame();
			JOptionPane.showMessageDialog(f, "Error al grabar el archivo.", "ERROR", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void grabarPuntos(){
		
		File puntos = new File("top10.txt");
		// Slots the file does not fill stay 0, so a missing or short file counts as zero scores.
		int [] mejoresPuntos = new int [10];
		
		if(puntos.exists() && puntos.isFile())
			try {
				FileReader fr = new FileReader(puntos);
				BufferedReader br = new BufferedReader(fr);
				int i=0;
				while(br.ready()) {
					mejoresPuntos[i]=Integer.parseInt(br.readLine());
					i++;
				}
				br.close();
			} catch (FileNotFoundException e) {
				Frame f = new Frame();
				JOptionPane.showMessageDialog(f, "No se encontró el archivo de puntuaciones.", "ERROR", JOptionPane.ERROR_MESSAGE);
			} catch (IOException e) {
				Frame f = new Frame();
				JOptionPane.showMessageDialog(f, "Error al leer desde el archivo de puntuaciones.", "ERROR", JOptionPane.ERROR_MESSAGE);
			}
		
		// Inserts the current score before the first entry it strictly beats, shifting the rest
		// down and dropping the tenth. Example: with 900, 500, 300 and a score of 500, it lands at
		// index 2, after the equal entry. A score that beats no entry is left out.
		for(int i=0;i<10;i++){
			if(tablero.getPuntos()>mejoresPuntos[i]) {
				for (int j=9;j>i;j--) {
					mejoresPuntos[j] = mejoresPuntos[j-1];
				}
				mejoresPuntos[i] = tablero.getPuntos();
				break;
			}	
		}
		
		String mensaje = "---TOP 10---\n";
		
		for(int i=0;i<mejoresPuntos.length;i++) {
			// Ranks 1 to 9 get a leading zero, so the labels run from TOP 01 to TOP 10.
			mensaje = mensaje + "TOP " + (i>=9?"":"0") +(i+1) + ": " + mejoresPuntos[i] +"\n";
		}
		
		Frame f2 = new Frame();
		JOptionPane.showMessageDialog(f2, mensaje, "Puntuaciones", JOptionPane.INFORMATION_MESSAGE);
		
		
		try {
			// Overwrites the file with all ten entries, zeros included, one per line, ready for
			// the next read.
			FileWriter fw = new FileWriter(puntos);
			BufferedWriter bw = new BufferedWriter(fw);
			for (int i = 0; i<10; i++) {
				bw.write(Integer.toString(mejoresPuntos[i]));
				bw.newLine();
			}
		bw.close();
		} catch (IOException e) {
			Frame f = new Frame();
			JOptionPane.showMessageDialog(f, "Error al escribir en el archivo de puntuaciones.", "ERROR", JOptionPane.ERROR_MESSAGE);
		}
	}
	
}
