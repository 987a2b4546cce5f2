/*
 * Sets up a fixed-size window for the game board, hands itself and the interval to
 * RellenarPorAlumno's static fields, builds that object, and takes its board as the shared
 * tableroFisico that every paint reads. Key presses go to the same object through TeclaPulsada.
 * The fruit image is loaded from disk or drawn by hand, and then the game is started. Each repaint
 * goes through update into an off-screen buffer, and pintarTablero draws the cells, the
 * characters, the enemy distance list and the status box. nuevoTurno animates the mouth, and
 * actualizarDimensionesTablero resizes the window when the board changes.
 */
package practicas;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

public class ComecocosPractica3 extends Frame{
	private static final long serialVersionUID = 1L;
	/**
	 * Each cell takes PIXELSCUADRADO pixels plus a one-pixel gap, so a board 28 cells wide gives a
	 * frame 28*16 + 2*25 + 80 = 578 pixels wide.
	 */
	private static final int PIXELSCUADRADO = 15, 
							 PIXELSPUNTO = 2, 
							 PIXELSPUNTOESPECIAL = 8,
							 BORDE = 25,
							 ANCHODERECHA = 80;
						 
	private int altoFrame, anchoFrame, alto, ancho;
	public Tablero tableroFisico;
	/**
	 * Sweep of the protagonist's body in degrees; the mouth is the remaining 360 - paso, so 250
	 * leaves a 110-degree mouth.
	 */
	private int paso = 250;
	private Image fruta;
	
	// Velocidad
	public int velocidad;
	
	public ComecocosPractica3 (int ancho, int alto, int intervalo){
		this.ancho = ancho;
		this.alto = alto;
		anchoFrame = ancho * (PIXELSCUADRADO + 1) + BORDE * 2 + ANCHODERECHA;
		altoFrame = alto  * (PIXELSCUADRADO + 1) + BORDE * 2;
		setSize(anchoFrame, altoFrame);
		setTitle("Comecomos Practica 3");
		setResizable(false);
		
		// Crea un nuevo temporizador (RellenarPorAlumno).
		RellenarPorAlumno.comecocos = this;
		// These static fields are set before RellenarPorAlumno is constructed, so they are already
		// in place when the object is built.
		RellenarPorAlumno.intervalo = intervalo;
		
		RellenarPorAlumno rpa = new RellenarPorAlumno();
		
		// The board must be assigned before setVisible, because making the frame visible can
		// trigger a paint that reads tableroFisico.
		tableroFisico = rpa.getTablero();
		
		addKeyListener(new TeclaPulsada(this, rpa));
		
		setVisible(true);
		
		// Intenta cargar la imagen de data/fruta.png
		File frut = new File(new StringBuffer("data").append(File.separator).append("fruta.png").toString());
		
		// If data/fruta.png is missing or unreadable, a 15x15 black square with a red 8-pixel
		// circle is drawn instead.
		if (frut.isFile() && frut.canRead()) {
			fruta = Toolkit.getDefaultToolkit().
			createImage(new StringBuffer("data").append(File.separator).append("fruta.png").toString());
		} else {
			// This runs after setVisible because Component.createImage returns null until the
			// frame is displayable.
			fruta = createImage(PIXELSCUADRADO, PIXELSCUADRADO);
			Graphics sg = fruta.getGraphics();
			sg.setColor(Color.BLACK);
			sg.fillRect(0, 0, PIXELSCUADRADO, PIXELSCUADRADO);
			sg.setColor(Color.RED);
			sg.fillOval(3, 3, 8, 8);
		}
		
		repaint();
		// The first paint is requested before nuevaVida and start, so the board shows before play
		// begins.
		rpa.nuevaVida();
		rpa.start();
		
	}
	
	// Esta funcion es la que dibuja en un buffer y luego vuelca la imagen 
	// a la pantalla.
	public void update(Graphics g){
		
		// Double buffering: a new image is built and cleared for each repaint and copied in one
		// drawImage call. Overriding update also skips AWT's default background clear, which would
		// cause flicker.
		Image buffer = createImage(anchoFrame, altoFrame);
		Graphics sg = buffer.getGraphics();
		sg.clearRect(0, 0, anchoFrame, altoFrame);
		
		pintarTablero(sg);
		sg.dispose();
		
		g.drawImage(buffer, 0, 0, this);
		
	}
	
	/**
	 * Draws cell by cell, row i and column j. Each cell's top-left corner is at BORDE + 16*index,
	 * and the side panel starts one cell to the right of the board.
	 */
	public void pintarTablero (Graphics g){
		// Pinta el fondo por debajo del borde.
		g.fillRect(BORDE - 2, BORDE - 2, ancho * (PIXELSCUADRADO + 1) + 3, alto  * (PIXELSCUADRADO + 1) + 3);
		
		for (int i = 0; i < alto; i++ ){
			for (int j = 0; j < ancho; j++){
				// Pinta el array de celdas.
				int tipoCasilla = tableroFisico.getCasillas()[i][j].getTipo();
				switch (tipoCasilla){
				case Casilla.TIPO_VACIA:
					g.setColor(Color.BLACK);
					g.fillRect(BORDE+(PIXELSCUADRADO+1)*j, BORDE+(PIXELSCUADRADO+1)*i, PIXELSCUADRADO, PIXELSCUADRADO);
					break;
				case Casilla.TIPO_MURO:
					// Pinta la pared, redondeando las esquinas.
					g.setColor(new Color (Math.min( i *10,255), Math.min(  Math.abs(i-j)*10+50, 255), Math.min( (i+j)*5 +50, 255)));
					// A wall is drawn as four 8x8 quarters: top-right, top-left, bottom-right and
					// bottom-left. Wherever esEsquina holds, that quarter becomes a quarter-disc
					// with the matching arc (0, 90, 270 or 180 degrees).
					if (!tableroFisico.esEsquina(i, j, 0, 3))
						g.fillRect(7+BORDE+(PIXELSCUADRADO+1)*j, BORDE+(PIXELSCUADRADO+1)*i, 8, 8);
					else
						g.fillArc(BORDE+(PIXELSCUADRADO+1)*j, BORDE+(PIXELSCUADRADO+1)*i, PIXELSCUADRADO, PIXELSCUADRADO, 0, 90);
					
					if (!tableroFisico.esEsquina(i, j, 0, 2))
						g.fillRect(BORDE+(PIXELSCUADRADO+1)*j, BORDE+(PIXELSCUADRADO+1)*i, 8, 8);
					else
						g.fillArc(BORDE+(PIXELSCUADRADO+1)*j, BORDE+(PIXELSCUADRADO+1)*i, PIXELSCUADRADO, PIXELSCUADRADO, 90, 90);

					if (!tableroFisico.esEsquina(i, j, 1, 3))
						g.fillRect(7+BORDE+(PIXELSCUADRADO+1)*j, 7+BORDE+(PIXELSCUADRADO+1)*i, 8, 8);
					else
						g.fillArc(BORDE+(PIXELSCUADRADO+1)*j, BORDE+(PIXELSCUADRADO+1)*i, PIXELSCUADRADO, PIXELSCUADRADO, 270, 90);
					
					if(!tableroFisico.esEsquina(i, j, 1, 2))
						g.fillRect(BORDE+(PIXELSCUADRADO+1)*j, 7+BORDE+(PIXELSCUADRADO+1)*i, 8, 8);
					else
						g.fillArc(BORDE+(PIXELSCUADRADO+1)*j, BORDE+(PIXELSCUADRADO+1)*i, PIXELSCUADRADO, PIXELSCUADRADO, 180, 90);
					break;
				case Casilla.TIPO_PUNTO:
					g.setColor(Color.WHITE);
					// The dot is centred in the cell: (15 - 2) / 2 = 6 pixels in from each edge.
					g.fillRect(BORDE+(PIXELSCUADRADO+1)*j + (PIXELSCUADRADO-PIXELSPUNTO)/2, BORDE+(PIXELSCUADRADO+1)*i + (PIXELSCUADRADO-PIXELSPUNTO)/2, PIXELSPUNTO, PIXELSPUNTO);
					break;
				case Casilla.TIPO_FRUTA:
					g.drawImage(fruta, BORDE+(PIXELSCUADRADO+1)*j, BORDE+(PIXELSCUADRADO+1)*i, PIXELSCUADRADO, PIXELSCUADRADO, this);
					break;
				case Casilla.TIPO_GUARIDA:
					// Pinta de verde la guarida.
					g.setColor(new Color(0, 200,0));
					g.fillRect(BORDE+(PIXELSCUADRADO+1)*j, BORDE+(PIXELSCUADRADO+1)*i, PIXELSCUADRADO, PIXELSCUADRADO);
					
					break;
				case Casilla.TIPO_PUNTO_ESPECIAL:
					g.setColor(Color.WHITE);
					g.fillOval(BORDE+(PIXELSCUADRADO+1)*j + (PIXELSCUADRADO-PIXELSPUNTOESPECIAL)/2, BORDE+(PIXELSCUADRADO+1)*i + (PIXELSCUADRADO-PIXELSPUNTOESPECIAL)/2, PIXELSPUNTOESPECIAL, PIXELSPUNTOESPECIAL);
					break;
				}
				
				// Si la casilla actual coincide con alguien dibuja un circulo 
				// del color especifico.
				int coincidencia = tableroFisico.coincideConAlguien(i,j);
				// coincideConAlguien returns -2 for nobody, -1 for the protagonist, or else an
				// index that is passed to getEnemigo.
				if (coincidencia != -2) {
					if (coincidencia == -1){
						// Es el prota.
						if (tableroFisico.getPanico()!=0)
							g.setColor(Color.ORANGE);
						else
							g.setColor(Color.YELLOW);
						
						// The body arc runs from arco - paso/2 for paso degrees, so it is centred
						// on arco and the mouth faces the opposite angle. For direction 0 with
						// paso 250, it runs from 145 to 395 degrees and leaves the mouth around
						// 90.
						int arco = 0;
						
						// Orienta la boca según la dirección del prota.
						switch (tableroFisico.getProta().getDireccion()){
						case 0:
							arco = 270;
							break;
						case 1:
							arco = 90;
							break;
						case 2:
							arco = 0;
							break;
						case 3:
							arco = 180;
							break;
						}
						
						g.fillArc(BORDE+(PIXELSCUADRADO+1)*j , BORDE+(PIXELSCUADRADO+1)*i ,
								  PIXELSCUADRADO -2 , PIXELSCUADRADO -2 ,
								  arco - (paso / 2), paso);
						
						
					} else {
						// Es un enemigo: se pinta con el color del individuo
						// según el índice que devuelve coincideConAlguien.
						g.setColor(tableroFisico.getEnemigos().getEnemigo(coincidencia).getColor());
						// During panic, each colour channel is reduced by 50 and floored at 0; for
						// example, red (255,0,0) becomes (205,0,0).
						Color colorEnemigo = tableroFisico.getEnemigos().getEnemigo(coincidencia).getColor();
						if (tableroFisico.getPanico()!=0){
							g.setColor(new Color(Math.max(colorEnemigo.getRed() - 50, 0), Math.max(colorEnemigo.getGreen() - 50, 0), Math.max(colorEnemigo.getBlue() - 50, 0)));
						}
						// A dead enemy skips the body and feet, so only the eyes drawn below
						// remain.
						if (!tableroFisico.getEnemigos().getEnemigo(coincidencia).estaMuerto()){
							g.fillArc(BORDE+(PIXELSCUADRADO+1)*j , BORDE+(PIXELSCUADRADO+1)*i ,
								  PIXELSCUADRADO - 2, PIXELSCUADRADO - 2,
								  0, 180);
							g.fillRect(BORDE+(PIXELSCUADRADO+1)*j , BORDE+(PIXELSCUADRADO+1)*i + (PIXELSCUADRADO/2) - 1,
								  PIXELSCUADRADO, 5);
							g.fillOval(BORDE+(PIXELSCUADRADO+1)*j , BORDE+(PIXELSCUADRADO+1)*i + (PIXELSCUADRADO/2) +2,
								  5, 5);
							g.fillOval(BORDE+(PIXELSCUADRADO+1)*j+5 , BORDE+(PIXELSCUADRADO+1)*i + (PIXELSCUADRADO/2) +2,
								  5, 5);
							g.fillOval(BORDE+(PIXELSCUADRADO+1)*j+10 , BORDE+(PIXELSCUADRADO+1)*i + (PIXELSCUADRADO/2) +2,
								  5, 5);
						}
						g.setColor(Color.WHITE);
						g.fillOval(BORDE+(PIXELSCUADRADO+1)*j +3, BORDE+(PIXELSCUADRADO+1)*i +3, 3, 3);
						g.fillOval(BORDE+(PIXELSCUADRADO+1)*j +7, BORDE+(PIXELSCUADRADO+1)*i +3, 3, 3);
						g.setColor(Color.BLACK);
						g.fillOval(BORDE+(PIXELSCUADRADO+1)*j +3 + 0, BORDE+(PIXELSCUADRADO+1)*i +3+1, 1, 1);
						g.fillOval(BORDE+(PIXELSCUADRADO+1)*j +7 +0, BORDE+(PIXELSCUADRADO+1)*i +3+1, 1, 1);
						
					}
				}
			}
		}
	
		// Pinta los enemigos y las distancias.
		for (int i = 0; i < tableroFisico.getEnemigos().getLongitud(); i++){
			g.setColor(tableroFisico.getEnemigos().getEnemigo(i).getColor());
			// One coloured bar per enemy, starting ten rows above the board's bottom edge and
			// going down one row for each enemy index.
			g.fillRect(BORDE+(PIXELSCUADRADO+1)*(ancho+1) - 5, BORDE+(PIXELSCUADRADO+1)*(alto-10+i) + (PIXELSCUADRADO/2), PIXELSCUADRADO * 5 + 10, PIXELSCUADRADO);
			g.setColor(Color.BLACK);
			Color colorEnemigo = tableroFisico.getEnemigos().getEnemigo(i).getColor();
			// The text colour is each channel's inverse, 255 minus the value, so the label
			// contrasts with its own bar.
			g.setColor(new Color(255 - colorEnemigo.getRed(), 255 - colorEnemigo.getGreen(), 255 - colorEnemigo.getBlue()));
			g.drawString(new StringBuffer(String.valueOf(tableroFisico.getEnemigos().getEnemigo(i).getNombre())).append(": ").
					 append(tableroFisico.getEnemigos().getEnemigo(i).getDistancia()).toString(),
					 BORDE+(PIXELSCUADRADO+1)*(ancho+1), BORDE+(PIXELSCUADRADO+1)*(alto-9+i) + 2 );
		}
		
		// Pone en el caja negra de abajo la velocidad, vidas y puntos.
		g.setColor(Color.BLACK);
		// The black status box spans rows alto-5 to about alto-2 of the side panel. Speed, lives
		// and points are written at rows alto-4, alto-3 and alto-2.
		g.fillRect(BORDE+(PIXELSCUADRADO+1)*(ancho+1) - 5, BORDE+(PIXELSCUADRADO+1)*(alto-5) + (PIXELSCUADRADO/2), PIXELSCUADRADO * 5 + 10, PIXELSCUADRADO*3+3);
		g.setColor(Color.WHITE);
		g.drawString(new StringBuffer("Vidas: ").append(tableroFisico.getVidas()).toString(),
				 	 BORDE+(PIXELSCUADRADO+1)*(ancho+1), BORDE+(PIXELSCUADRADO+1)*(alto-3) + 2 );
		g.setColor(Color.WHITE);
		g.drawString(new StringBuffer("Veloc: ").append(velocidad).append("%").toString(),
				 	 BORDE+(PIXELSCUADRADO+1)*(ancho+1), BORDE+(PIXELSCUADRADO+1)*(alto-4) + 2 );
		g.setColor(Color.WHITE);
		g.drawString(new StringBuffer("Puntos: ").append(tableroFisico.getPuntos()).toString(),
				 	 BORDE+(PIXELSCUADRADO+1)*(ancho+1), BORDE+(PIXELSCUADRADO+1)*(alto-2) + 2 );
		
		// Mostrar el pánico si es distinto de cero:
		if (tableroFisico.getPanico() != 0){
			// The red panic bar overlaps the lower part of the status box and is drawn after it,
			// so it stays on top.
			g.setColor(Color.RED);
			g.fillRect(BORDE+(PIXELSCUADRADO+1)*(ancho+1) - 5, BORDE+(PIXELSCUADRADO+1)*(alto-2) + (PIXELSCUADRADO/2), PIXELSCUADRADO * 5 + 10, PIXELSCUADRADO);
			g.setColor(Color.white);
			g.drawString(new StringBuffer("PANICO: ").append(tableroFisico.getPanico()).toString(),
					 BORDE+(PIXELSCUADRADO+1)*(ancho+1), BORDE+(PIXELSCUADRADO+1)*(alto-1) + 2 );
		}
	}
	
	/** Pasa las teclas pulsadas al temporizador.
	*/
	private static class TeclaPulsada extends KeyAdapter{
		/**
		 * Only teclaPulsada is used, so any Temporizador, such as the RellenarPorAlumno built in
		 * the constructor, can receive keys.
		 */
		private Temporizador t;
		final ComecocosPractica3 practica;
		
		public TeclaPulsada (ComecocosPractica3 practica, Temporizador t){
			this.practica = practica;
			this.t = t;
		}
		
		public void keyPressed(KeyEvent e){
			char key = e.getKeyChar();
			
			// Each key's character is sent as a one-character string, and keys without a character
			// arrive as KeyEvent.CHAR_UNDEFINED.
			t.teclaPulsada(String.valueOf(key));
			
		}
	}
	
	/**
	 * paso alternates between 250 and 330 (330 + 80 = 410 > 360 resets it), so the mouth switches
	 * between 110 and 30 degrees on each turn.
	 */
	public void nuevoTurno(){
		paso += 80;
		if (paso > 360)
			paso = 250;
	}
	
	/**
	 * Actualizar dimensiones del tablero.
	 */
	public void actualizarDimensionesTablero() {
			// Uses the same size formula as the constructor, now fed by the board's current width
			// and height, so a board loaded later gets a matching window.
			ancho = tableroFisico.getAncho();
			alto = tableroFisico.getAlto();
			anchoFrame = ancho * (PIXELSCUADRADO + 1) + BORDE * 2 + ANCHODERECHA;
			altoFrame = alto  * (PIXELSCUADRADO + 1) + BORDE * 2;
			setSize(anchoFrame, altoFrame);
	}

}
