package com.torvetro.memorymatch.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torvetro.memorymatch.R;

/**
 * Tile gráfico de la matriz del juego
 */
public class CasillaView extends View {
    //Dibuja estos elementos de forma estática
    private static Drawable coveredDrawable;
    private static Drawable uncoveredDrawable;
    /**
     * Shared by every tile. The bounds come from the first tile to get an image, so all tiles are
     * assumed to have the same side.
     */
    private static boolean boundsSet = false;

    private TableroView tablero; //El tablero de juego que lo contiene
    private boolean covered; //Verdadero si la casilla está tapada, es decir mostrar el rombo
    private Bitmap bitmap; //La imagen que representa el tile
    private boolean mirrored; //Si la imagen debe dibujarse invertida horizontalmente

    /**
     * Offsets that center the bitmap inside the tile. They are only valid after setImage.
     */
    private float offsetX;
    private float offsetY;
    private int tileSize; //Lado del pedazo del tablero que le toca a esta casilla. Se usa tambien para centrar la imagen a dibujar.

    private Paint paint;
    private Matrix mirrorMatrix; //Matriz para dibujar la imagen invertida
    private boolean empty; //Si la casilla está vacía. Las casillas vacías no se dibujan.

    public CasillaView(Context context) {
        super(context);
        init();
    }

    public CasillaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CasillaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        covered = true;
        tileSize = 0;
        paint = new Paint();
        mirrorMatrix = new Matrix();
        mirrored = false;
        empty = false;
        setSoundEffectsEnabled(false);
        boundsSet = false;

        if (coveredDrawable == null)
            coveredDrawable = getResources().getDrawable(R.drawable.drawable_casilla_tapada);
        if (uncoveredDrawable == null)
            uncoveredDrawable = getResources().getDrawable(R.drawable.drawable_casilla_destapada);
    }

    /**
     * Establece el bitmap de la imagen y si se debe mostrar espejada.
     */
    public void setImage(Bitmap bmp, boolean mirror) {
        bitmap = bmp;
        mirrored = mirror;

        // Requires setTableroView first, and the board's side must already be computed by
        // startLoading.
        tileSize = tablero.getLadoCasilla();
        // Integer division: a 100 px tile with an 81 px wide bitmap gives an offset of 9.
        offsetX = (tileSize - bitmap.getWidth()) / 2;
        offsetY = (tileSize - bitmap.getHeight()) / 2;

        // Flipping by -1 puts the image between -width and 0. Translating by width plus offsetX
        // brings it back to where the unmirrored image is drawn.
        mirrorMatrix.postScale(-1.0f, 1.0f);
        mirrorMatrix.postTranslate(bitmap.getWidth() + offsetX, offsetY);

        //Establecer el tamaño de los gráficos estaticos para todas las casillas
        if (!boundsSet) {
            boundsSet = true; //Solo es necesario hacerse una vez
            coveredDrawable.setBounds(0, 0, tileSize, tileSize);
            uncoveredDrawable.setBounds(0, 0, tileSize, tileSize);
        }
    }

    /**
     * Marca la casilla como vacía, por lo que ya no se dibuja.
     */
    public void setEmpty() {
        empty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //Si la casilla está vacía entonces no se dibuja nada (transparente)
        if (empty)
            return;

        if (covered) {
            //Si aún no se conoce el tamaño de la casilla, no se dibuja el rombo
            if (tileSize > 0)
                coveredDrawable.draw(canvas);
        } else {
            //Dibujar el tile destapado, primero el fondo y luego la imagen sobre el.
            uncoveredDrawable.draw(canvas);
            if (bitmap != null) {
                if (mirrored)
                    canvas.drawBitmap(bitmap, mirrorMatrix, paint);
                else
                    canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //La medida es la del lado de la casilla
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        if (tablero != null) {
            //Ancho y alto de una casilla. Ambas iguales. Se calcula en startLoading().
            int ladoCasilla = tablero.getLadoCasilla();

            // Forces an exact square of the board's side, whatever the parent offers. Before the
            // tile has a board, the parent's specs pass through unchanged.
            width = MeasureSpec.makeMeasureSpec(ladoCasilla, MeasureSpec.EXACTLY);
            height = MeasureSpec.makeMeasureSpec(ladoCasilla, MeasureSpec.EXACTLY);
        }
        super.onMeasure(width, height);
    }

    /**
     * Establece la referencia al tablero donde esta esta casilla
     */
    public void setTableroView(TableroView tablero) {
        this.tablero = tablero;
    }

    /**
     * Mostrar o esconder el rombo de la casilla
     */
    public void setTapada(boolean covered) {
        this.covered = covered;
        // Only covered tiles are clickable, so uncovered ones send no clicks to the board.
        setClickable(covered);
        invalidate();
    }

    /**
     * ¿Esta representa el mismo tile que la casilla pasada por parámetro?
     */
    public boolean isSameImage(CasillaView casilla) {
        // Tiles of one pair share the same Bitmap object, so comparing references is enough. A
        // mirrored and an unmirrored copy count as different tiles.
        return (bitmap == casilla.bitmap) && (mirrored == casilla.mirrored);
    }

    /**
     * La casilla está vacía por lo que no muestra ni rombo ni la imagen
     */
    public boolean isEmpty() {
        return empty;
    }
}
