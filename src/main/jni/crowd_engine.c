/*
 * crowd_engine.c - native crowd engine behind com.lorreza.crowdcity.JniWrapper.
 *
 * One world at a time (CreateWorld / CleanMemory). All coordinates are engine units:
 * map units times GameConfig.scale (15.625), so 12 map units (one screen) = 187.5 units.
 *
 * Conventions shared with the Java side:
 *  - Rotation is in degrees, counter-clockwise (libGDX SpriteBatch / MathUtils *Deg), and 0 means
 *    the sprite faces +y (up the screen): rotation = atan2(vy, vx) in degrees - 90, kept in
 *    [0, 360). Someone who stops keeps the last rotation.
 *  - GetUnitsData, 5 floats a person: x, y, rotation, sprite row, colour key. Row 0 = standing (the
 *    12-frame row); rows 1..3 are walk rows, each person keeps one of them (1 + index % 3) so a
 *    crowd does not walk in lockstep. Colour key = the owner's SetPlayersTeamColor key, -1 neutral.
 *  - GetPlayersData, 5 floats a player: x, y, rotation, state, score. State 0 stands, 1 walks
 *    left (moving with x decreasing), 2 walks right, 3 dead (ArenaBuilder animation keys).
 *  - Score (leader label, camera zoom, leaderboard) = the number of people following the leader,
 *    the leader NOT counted: a fresh leader shows 0, each "+1" effect of player 0 adds one, the
 *    score equals the people drawn in that colour, a dead leader scores 0 (its people left).
 *  - GameConfig.playerRadius (SetPlayerRadius) is meant to be 12.5f: 0.8 map units, the width of
 *    one person sprite, so a lone leader picks up the people it touches.
 *
 * Model, per MoveUnitsLoop step (60 a second). Leaders move only after SetGameStart(true): player
 * 0 along SetMainPlayerDir at speed * 0.25 units a step (SetSpeed(5): 187.5 units in 150 steps),
 * bots at 90% of that toward random points of the bot areas, chasing smaller leaders near them
 * and fleeing bigger ones. A bigger crowd kills every smaller leader inside its reach (player
 * radius + crowd disc radius) and takes all its people. Then each person once: a neutral in reach
 * of a crowd joins it, a member in reach of a bigger crowd changes sides, a member walks to its
 * own random point of a disc around its leader (area SEP^2 a person; a point inside a building is
 * moved toward the leader until free), a neutral strolls near its home (speed * 0.08) and stands.
 * Everybody keeps SEP apart, walls block all moves, and everyone stays inside the bounds of the
 * walls, bot areas and spawns. A grid gives O(1) wall tests and neighbour look-ups, so a step is
 * O(people * players).
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define MAXP 16
#define SEP 6.0f              /* spacing people keep from each other */
#define AREA_PER (SEP * SEP)  /* ground one crowd member takes */
#define STROLL_RANGE 60.0f    /* how far a neutral strays from home */
#define MAX_FRESH 4096        /* pending "+1" positions kept at most */
#define DEG 57.29578f

typedef struct { float x1, y1, x2, y2; } Rect;

typedef struct {
    float x, y, vx, vy;    /* position, smoothed velocity */
    float ox, oy;          /* own point of the crowd, in the unit disc */
    float hx, hy, tx, ty;  /* home and target of a stroller */
    float rot;
    int owner, timer, walking, row;
} Person;

typedef struct {
    float x, y, rot, tx, ty;
    int state, timer, think, stuck;
} Leader;

typedef struct {
    float speed, radius, dirx, diry, areasum;
    int started, nwalls, nareas, np, n, nfresh, outcap;
    unsigned rng;
    Rect *walls, *areas;
    Leader lead[MAXP];
    int colors[MAXP], cnt[MAXP];  /* colour key and follower count of each player */
    Person *p;
    float *fresh, *out;           /* pending "+1" x, y pairs; output buffer */
    /* grid over the bounds b: wall lists per cell (CSR), and the people sorted by cell each
       step (cell c holds slots cstart[c]..cstart[c+1]-1 of sx, sy, sid) */
    int dirty, gw, gh;
    float cs;
    Rect b;
    int *wstart, *widx, *cstart, *pcell, *sid;
    float *sx, *sy;
} World;

static World *g;

/* ---------- small helpers ---------- */

static float frand(World *w) {  /* xorshift32, [0, 1) */
    unsigned x = w->rng;
    x ^= x << 13; x ^= x >> 17; x ^= x << 5;
    w->rng = x;
    return (x >> 8) * (1.0f / 16777216.0f);
}

static float vlen(float x, float y) { return sqrtf(x * x + y * y); }
static float crowd_r(int n) { return sqrtf(n * AREA_PER / 3.14159265f); }
static int alive(World *w, int i) { return w->lead[i].state != 3; }
static float clampf(float v, float lo, float hi) { return v < lo ? lo : v > hi ? hi : v; }

static float angle_of(float dx, float dy) {
    float a = atan2f(dy, dx) * DEG - 90.0f;
    return a < 0 ? a + 360.0f : a;
}

static void merge(Rect *b, int *any, float x1, float y1, float x2, float y2) {
    if (!*any) { b->x1 = x1; b->y1 = y1; b->x2 = x2; b->y2 = y2; *any = 1; return; }
    if (x1 < b->x1) b->x1 = x1;
    if (y1 < b->y1) b->y1 = y1;
    if (x2 > b->x2) b->x2 = x2;
    if (y2 > b->y2) b->y2 = y2;
}

/* ---------- grid ---------- */

static void cell_of(World *w, float x, float y, int *cx, int *cy) {
    *cx = (int)clampf((x - w->b.x1) / w->cs, 0, w->gw - 1);
    *cy = (int)clampf((y - w->b.y1) / w->cs, 0, w->gh - 1);
}

/* World bounds = union of walls, bot areas and leaders; walls are listed per grid cell. */
static void build_grid(World *w) {
    int any = 0, i, cx, cy, c, total;
    Rect b = {0, 0, 2000, 2000};
    for (i = 0; i < w->nwalls; i++) merge(&b, &any, w->walls[i].x1, w->walls[i].y1, w->walls[i].x2, w->walls[i].y2);
    for (i = 0; i < w->nareas; i++) merge(&b, &any, w->areas[i].x1, w->areas[i].y1, w->areas[i].x2, w->areas[i].y2);
    for (i = 0; i < w->np; i++) merge(&b, &any, w->lead[i].x, w->lead[i].y, w->lead[i].x, w->lead[i].y);
    if (b.x2 - b.x1 < 100) { b.x1 -= 50; b.x2 += 50; }
    if (b.y2 - b.y1 < 100) { b.y1 -= 50; b.y2 += 50; }
    w->b = b;
    w->cs = fmaxf(SEP, fmaxf(b.x2 - b.x1, b.y2 - b.y1) / 512.0f);
    w->gw = (int)((b.x2 - b.x1) / w->cs) + 1;
    w->gh = (int)((b.y2 - b.y1) / w->cs) + 1;
    c = w->gw * w->gh;
    free(w->wstart); free(w->widx); free(w->cstart);
    w->wstart = calloc(c + 1, sizeof(int));
    w->cstart = malloc((c + 1) * sizeof(int));
    for (int pass = 0; pass < 2; pass++) {  /* pass 0 counts, pass 1 fills */
        int *fill = pass ? calloc(c, sizeof(int)) : NULL;
        for (i = 0; i < w->nwalls; i++) {
            int x0, y0, x1, y1;
            cell_of(w, w->walls[i].x1, w->walls[i].y1, &x0, &y0);
            cell_of(w, w->walls[i].x2, w->walls[i].y2, &x1, &y1);
            for (cy = y0; cy <= y1; cy++)
                for (cx = x0; cx <= x1; cx++) {
                    int k = cy * w->gw + cx;
                    if (pass) w->widx[w->wstart[k] + fill[k]++] = i;
                    else w->wstart[k + 1]++;
                }
        }
        if (!pass) {
            for (i = 0; i < c; i++) w->wstart[i + 1] += w->wstart[i];
            total = w->wstart[c];
            w->widx = malloc((total + 1) * sizeof(int));
        }
        free(fill);
    }
    w->dirty = 0;
}

static void ensure_grid(World *w) { if (w->dirty || !w->wstart) build_grid(w); }

/* Index of a wall containing (x, y), edges included so that walls that touch leave no seam, or -1. */
static int wall_at(World *w, float x, float y) {
    int cx, cy, k, i;
    ensure_grid(w);
    cell_of(w, x, y, &cx, &cy);
    k = cy * w->gw + cx;
    for (i = w->wstart[k]; i < w->wstart[k + 1]; i++) {
        Rect *r = &w->walls[w->widx[i]];
        if (x >= r->x1 && x <= r->x2 && y >= r->y1 && y <= r->y2) return w->widx[i];
    }
    return -1;
}

/* Moves a point out of walls to the nearest wall side that stays inside the world bounds. */
static void push_out(World *w, float *x, float *y) {
    for (int it = 0, k; it < 8 && (k = wall_at(w, *x, *y)) >= 0; it++) {
        Rect r = w->walls[k];
        float c[4] = {r.x1 - 0.5f, r.x2 + 0.5f, r.y1 - 0.5f, r.y2 + 0.5f}, best = 1e30f;
        int bi = 0;
        for (int s = 0; s < 4; s++) {
            float d = s < 2 ? fabsf(c[s] - *x) : fabsf(c[s] - *y);
            int out = s < 2 ? (c[s] < w->b.x1 || c[s] > w->b.x2) : (c[s] < w->b.y1 || c[s] > w->b.y2);
            if (!out && d < best) { best = d; bi = s; }
        }
        if (bi < 2) *x = c[bi]; else *y = c[bi];
    }
}

/* Moves by (dx, dy), axis by axis in steps of at most 2 units, never into a wall or out of bounds. */
static void move(World *w, float *x, float *y, float dx, float dy) {
    int k = (int)ceilf(sqrtf(dx * dx + dy * dy) / 2.0f);
    if (k < 1) k = 1;
    dx /= k; dy /= k;
    while (k--) {
        float nx = clampf(*x + dx, w->b.x1, w->b.x2), ny;
        if (wall_at(w, nx, *y) < 0) *x = nx;
        ny = clampf(*y + dy, w->b.y1, w->b.y2);
        if (wall_at(w, *x, ny) < 0) *y = ny;
    }
}

/* move(), but when a wall blocks most of it, go along the wall to the given side instead. */
static void walk(World *w, float *x, float *y, float dx, float dy, int side) {
    float ox = *x, oy = *y, mx, my;
    move(w, x, y, dx, dy);
    mx = *x - ox; my = *y - oy;
    if (mx * mx + my * my < 0.09f * (dx * dx + dy * dy)) {
        *x = ox; *y = oy;
        move(w, x, y, -dy * side, dx * side);
    }
}

/* A random point of the bot areas (weighted by size) that is not inside a wall. */
static void free_point(World *w, float *x, float *y) {
    float px = 0, py = 0;
    for (int t = 0; t < 40; t++) {
        Rect r = w->b;
        if (w->nareas > 0) {
            float a = frand(w) * w->areasum;
            int i = 0;
            for (; i < w->nareas - 1; i++) {
                a -= (w->areas[i].x2 - w->areas[i].x1) * (w->areas[i].y2 - w->areas[i].y1);
                if (a < 0) break;
            }
            r = w->areas[i];
        }
        px = r.x1 + frand(w) * (r.x2 - r.x1);
        py = r.y1 + frand(w) * (r.y2 - r.y1);
        if (wall_at(w, px, py) < 0) break;
    }
    *x = px; *y = py;
    push_out(w, x, y);
}

/* ---------- world state ---------- */

static World *W(void) {
    if (!g) {
        g = calloc(1, sizeof(World));
        g->speed = 5; g->radius = 12.5f; g->rng = 0x9E3779B9u; g->dirty = 1;
        for (int i = 0; i < MAXP; i++) g->colors[i] = i;
    }
    return g;
}

static void free_world(void) {
    if (!g) return;
    free(g->walls); free(g->areas); free(g->p); free(g->fresh); free(g->out);
    free(g->wstart); free(g->widx); free(g->cstart);
    free(g->pcell); free(g->sid); free(g->sx); free(g->sy);
    free(g);
    g = NULL;
}

/* Person i joins player j (from neutral or from another crowd) at a random point of its disc. */
static void join(World *w, int i, int j) {
    Person *p = &w->p[i];
    float a = frand(w) * 6.2831853f, r = sqrtf(frand(w));
    if (p->owner >= 0) w->cnt[p->owner]--;
    p->owner = j;
    w->cnt[j]++;
    p->ox = r * cosf(a); p->oy = r * sinf(a);
    if (j == 0 && w->nfresh < MAX_FRESH) {
        if (!w->fresh) w->fresh = malloc(2 * MAX_FRESH * sizeof(float));
        w->fresh[2 * w->nfresh] = p->x;
        w->fresh[2 * w->nfresh + 1] = p->y;
        w->nfresh++;
    }
}

/* ---------- leaders ---------- */

static void bot_think(World *w, int i, float ls) {
    Leader *L = &w->lead[i];
    if (--L->think <= 0) {
        float td = 1e30f, pd = 1e30f;
        int threat = -1, prey = -1;
        L->think = 20;
        for (int j = 0; j < w->np; j++) {
            float d;
            if (j == i || !alive(w, j)) continue;
            d = vlen(w->lead[j].x - L->x, w->lead[j].y - L->y);
            if (w->cnt[j] > w->cnt[i] && d < w->radius + crowd_r(w->cnt[j]) + 100 && d < td) { td = d; threat = j; }
            if (w->cnt[j] < w->cnt[i] && d < crowd_r(w->cnt[i]) + 250 && d < pd) { pd = d; prey = j; }
        }
        if (threat >= 0) {  /* run away from the bigger one */
            float d = fmaxf(td, 0.01f);
            L->tx = L->x + (L->x - w->lead[threat].x) / d * 200;
            L->ty = L->y + (L->y - w->lead[threat].y) / d * 200;
            L->timer = 60;
        } else if (prey >= 0) {
            L->tx = w->lead[prey].x; L->ty = w->lead[prey].y;
            L->timer = 40;
        }
    }
    if (--L->timer <= 0 || L->stuck > 30 || vlen(L->tx - L->x, L->ty - L->y) < ls * 4) {
        free_point(w, &L->tx, &L->ty);
        L->timer = 300 + (int)(frand(w) * 300);
        L->stuck = 0;
    }
}

static void step_leader(World *w, int i) {
    Leader *L = &w->lead[i];
    float ls = w->speed * 0.25f, dx, dy, ox = L->x, oy = L->y, mx, my, want;
    if (i == 0) {
        float d = vlen(w->dirx, w->diry);
        dx = d > 1e-3f ? w->dirx / fmaxf(d, 1) * ls : 0;
        dy = d > 1e-3f ? w->diry / fmaxf(d, 1) * ls : 0;
    } else {
        float d;
        bot_think(w, i, ls);
        d = fmaxf(vlen(L->tx - L->x, L->ty - L->y), 1e-3f);
        dx = (L->tx - L->x) / d * ls * 0.9f;
        dy = (L->ty - L->y) / d * ls * 0.9f;
    }
    walk(w, &L->x, &L->y, dx, dy, (i & 1) ? 1 : -1);
    mx = L->x - ox; my = L->y - oy;
    want = dx * dx + dy * dy;
    if (mx * mx + my * my > 0.0025f) {
        L->rot = angle_of(mx, my);
        L->state = mx < 0 ? 1 : 2;
    } else L->state = 0;
    if (want > 0 && mx * mx + my * my < 0.25f * want) L->stuck++;
    else if (L->stuck > 0) L->stuck--;
}

/* ---------- people ---------- */

static void step_person(World *w, int i, const int *size, const float *reach, const int *killer) {
    Person *p = &w->p[i];
    float dx = 0, dy = 0, px = 0, py = 0, ox = p->x, oy = p->y, ax, ay, pl;
    float ls = w->speed * 0.25f, fd = 0;
    int cx, cy, follow;
    if (w->started) {
        int best = -1;
        float bestd = 0;
        if (p->owner >= 0 && killer[p->owner] >= 0) join(w, i, killer[p->owner]);
        for (int j = 0; j < w->np; j++) {
            float d;
            if (j == p->owner || !alive(w, j) || (p->owner >= 0 && size[j] <= size[p->owner])) continue;
            d = vlen(p->x - w->lead[j].x, p->y - w->lead[j].y) - reach[j];
            if (d < 0 && (best < 0 || d < bestd)) { best = j; bestd = d; }
        }
        if (best >= 0) join(w, i, best);
    }
    follow = p->owner >= 0;
    if (follow && !w->started) return;  /* crowds wait for the start */
    if (follow) {  /* walk to the own point of the crowd disc */
        Leader *L = &w->lead[p->owner];
        float r = crowd_r(size[p->owner]);
        float tx = L->x + p->ox * r, ty = L->y + p->oy * r;
        if (wall_at(w, tx, ty) >= 0) {  /* own point in a building: use the free point before it */
            float ex = L->x - tx, ey = L->y - ty;
            int k = 1, m = (int)fminf(ceilf(vlen(ex, ey) / 4.0f), 32.0f);
            for (; k < m && wall_at(w, tx + ex * k / m, ty + ey * k / m) >= 0; k++) {}
            tx += ex * k / m; ty += ey * k / m;
        }
        tx -= p->x; ty -= p->y;
        fd = vlen(tx, ty);
        if (fd > 1.0f) {
            float s = fminf(ls * 1.5f, 0.25f * fd);
            dx = tx / fd * s; dy = ty / fd * s;
        }
    } else {  /* stroll: walk to a point near home, stand, repeat */
        if (--p->timer <= 0) {
            if (p->walking) { p->walking = 0; p->timer = 60 + (int)(frand(w) * 240); }
            else {
                float a = frand(w) * 6.2831853f, r = sqrtf(frand(w)) * STROLL_RANGE;
                p->tx = p->hx + r * cosf(a); p->ty = p->hy + r * sinf(a);
                p->walking = wall_at(w, p->tx, p->ty) < 0;
                p->timer = p->walking ? 120 + (int)(frand(w) * 240) : 30;
            }
        }
        if (p->walking) {
            float tx = p->tx - p->x, ty = p->ty - p->y, d = vlen(tx, ty), s = w->speed * 0.08f;
            if (d < 1.0f) p->timer = 0;
            else { s = fminf(s, d); dx = tx / d * s; dy = ty / d * s; }
        }
    }
    /* keep SEP apart from the people in the 3x3 cells around */
    cell_of(w, p->x, p->y, &cx, &cy);
    for (int y = cy - 1; y <= cy + 1; y++)
        for (int x = cx - 1; x <= cx + 1; x++) {
            if (x < 0 || y < 0 || x >= w->gw || y >= w->gh) continue;
            int c = y * w->gw + x;
            for (int k = w->cstart[c]; k < w->cstart[c + 1]; k++) {
                float ex = p->x - w->sx[k], ey = p->y - w->sy[k], d2 = ex * ex + ey * ey, d, f;
                if (d2 >= SEP * SEP || w->sid[k] == i) continue;
                if (d2 < 1e-6f) { ex = (i < w->sid[k]) ? 0.1f : -0.1f; ey = 0.05f; d2 = ex * ex + ey * ey; }
                d = sqrtf(d2);
                f = (SEP - d) / d * 0.2f;
                px += ex * f; py += ey * f;
            }
        }
    pl = vlen(px, py);
    if (pl > 1.0f) { px /= pl; py /= pl; }
    if (follow && fd > 30.0f) walk(w, &p->x, &p->y, dx + px, dy + py, (i & 1) ? 1 : -1);  /* lost: go round */
    else move(w, &p->x, &p->y, dx + px, dy + py);
    ax = p->x - ox; ay = p->y - oy;
    p->vx = p->vx * 0.8f + ax * 0.2f;
    p->vy = p->vy * 0.8f + ay * 0.2f;
    if (p->vx * p->vx + p->vy * p->vy > 0.01f) {
        p->rot = angle_of(p->vx, p->vy);
        p->row = 1 + i % 3;
    } else p->row = 0;
}

static void step(World *w) {
    int size[MAXP], killer[MAXP], order[MAXP], i, j, k, np = w->np;
    float reach[MAXP];
    ensure_grid(w);
    if (w->started)
        for (i = 0; i < np; i++)
            if (alive(w, i)) step_leader(w, i);
    for (i = 0; i < np; i++) { size[i] = w->cnt[i]; killer[i] = -1; order[i] = i; }
    if (w->started) {  /* biggest first: a bigger crowd kills smaller leaders it reaches */
        for (i = 1; i < np; i++)
            for (j = i; j > 0 && size[order[j]] > size[order[j - 1]]; j--) { k = order[j]; order[j] = order[j - 1]; order[j - 1] = k; }
        for (i = 0; i < np; i++) {
            int a = order[i];
            float ra = w->radius + crowd_r(size[a]);
            if (!alive(w, a)) continue;
            for (j = i + 1; j < np; j++) {
                int b = order[j];
                if (!alive(w, b) || size[b] >= size[a]) continue;
                if (vlen(w->lead[a].x - w->lead[b].x, w->lead[a].y - w->lead[b].y) < ra) {
                    w->lead[b].state = 3;
                    killer[b] = a;
                }
            }
        }
        for (i = 0; i < np; i++)
            if (killer[i] >= 0) { size[killer[i]] += size[i]; size[i] = 0; }
    }
    for (i = 0; i < np; i++) reach[i] = w->radius + crowd_r(size[i]);
    /* counting sort of the people by grid cell, positions copied for cache-friendly lookups */
    k = w->gw * w->gh;
    memset(w->cstart, 0, (k + 1) * sizeof(int));
    for (i = 0; i < w->n; i++) {
        int cx, cy;
        cell_of(w, w->p[i].x, w->p[i].y, &cx, &cy);
        w->cstart[w->pcell[i] = cy * w->gw + cx]++;
    }
    for (i = 1; i <= k; i++) w->cstart[i] += w->cstart[i - 1];
    for (i = w->n - 1; i >= 0; i--) {
        j = --w->cstart[w->pcell[i]];
        w->sx[j] = w->p[i].x; w->sy[j] = w->p[i].y; w->sid[j] = i;
    }
    for (i = 0; i < w->n; i++) step_person(w, i, size, reach, killer);
}

/* ---------- JNI ---------- */

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_lorreza_crowdcity_JniWrapper_##name

/* Copies up to 4*n floats of a rectangle list into a fresh array; returns the count taken. */
static int read_rects(JNIEnv *env, jfloatArray arr, int n, Rect **dst) {
    int len = arr ? (*env)->GetArrayLength(env, arr) : 0;
    float *buf;
    if (n > len / 4) n = len / 4;
    if (n < 0) n = 0;
    free(*dst);
    *dst = malloc((n + 1) * sizeof(Rect));
    buf = malloc((4 * n + 1) * sizeof(float));
    if (n) (*env)->GetFloatArrayRegion(env, arr, 0, 4 * n, buf);
    for (int i = 0; i < n; i++) {
        Rect r = {buf[4 * i], buf[4 * i + 1], buf[4 * i + 2], buf[4 * i + 3]};
        (*dst)[i] = r;
    }
    free(buf);
    return n;
}

static jfloatArray to_java(JNIEnv *env, const float *data, int len) {
    jfloatArray a = (*env)->NewFloatArray(env, len);
    if (a && len) (*env)->SetFloatArrayRegion(env, a, 0, len, data);
    return a;
}

static float *outbuf(World *w, int len) {
    if (len > w->outcap) { free(w->out); w->out = malloc(len * sizeof(float)); w->outcap = len; }
    return w->out;
}

JNI(void, CreateWorld)(JNIEnv *env, jobject o) { free_world(); W(); }
JNI(void, CleanMemory)(JNIEnv *env, jobject o) { free_world(); }
JNI(void, SetSpeed)(JNIEnv *env, jobject o, jfloat v) { W()->speed = v; }
JNI(void, SetPlayerRadius)(JNIEnv *env, jobject o, jfloat v) { W()->radius = v; }
JNI(void, SetGameStart)(JNIEnv *env, jobject o, jboolean v) { W()->started = v ? 1 : 0; }
JNI(void, SetMainPlayerDir)(JNIEnv *env, jobject o, jfloat x, jfloat y) { W()->dirx = x; W()->diry = y; }
JNI(void, MoveUnitsLoop)(JNIEnv *env, jobject o) { step(W()); }
JNI(jboolean, MainPlayerHaveNewUnits)(JNIEnv *env, jobject o) { return W()->nfresh > 0 ? JNI_TRUE : JNI_FALSE; }

JNI(void, CreateWalls)(JNIEnv *env, jobject o, jfloatArray xx, jint n) {
    World *w = W();
    w->nwalls = read_rects(env, xx, n, &w->walls);
    for (int i = 0; i < w->nwalls; i++) {  /* corners may come in any order */
        Rect *r = &w->walls[i];
        float t;
        if (r->x1 > r->x2) { t = r->x1; r->x1 = r->x2; r->x2 = t; }
        if (r->y1 > r->y2) { t = r->y1; r->y1 = r->y2; r->y2 = t; }
    }
    w->dirty = 1;
    for (int i = 0; i < w->np; i++) push_out(w, &w->lead[i].x, &w->lead[i].y);
    for (int i = 0; i < w->n; i++) push_out(w, &w->p[i].x, &w->p[i].y);
}

JNI(void, CreateBotAreas)(JNIEnv *env, jobject o, jfloatArray xx, jint n) {
    World *w = W();
    w->nareas = read_rects(env, xx, n, &w->areas);
    w->areasum = 0;
    for (int i = 0; i < w->nareas; i++) {  /* x, y, width, height -> corners */
        Rect *r = &w->areas[i];
        r->x2 = r->x1 + fabsf(r->x2);
        r->y2 = r->y1 + fabsf(r->y2);
        w->areasum += (r->x2 - r->x1) * (r->y2 - r->y1);
    }
    w->dirty = 1;
}

JNI(void, CreatePlayers)(JNIEnv *env, jobject o, jfloatArray pos, jint n) {
    World *w = W();
    int len = pos ? (*env)->GetArrayLength(env, pos) : 0;
    float buf[2 * MAXP];
    if (n > len / 2) n = len / 2;
    if (n > MAXP) n = MAXP;
    if (n < 0) n = 0;
    if (n) (*env)->GetFloatArrayRegion(env, pos, 0, 2 * n, buf);
    memset(w->lead, 0, sizeof(w->lead));
    memset(w->cnt, 0, sizeof(w->cnt));
    w->np = n;
    for (int i = 0; i < n; i++) {
        Leader *L = &w->lead[i];
        L->x = L->tx = buf[2 * i];
        L->y = L->ty = buf[2 * i + 1];
        L->think = 1 + i;
    }
    for (int i = 0; i < w->n; i++) w->p[i].owner = -1;
    w->dirty = 1;
    ensure_grid(w);
    for (int i = 0; i < n; i++) push_out(w, &w->lead[i].x, &w->lead[i].y);
}

JNI(void, SetPlayersTeamColor)(JNIEnv *env, jobject o, jintArray keys) {
    World *w = W();
    int n = keys ? (*env)->GetArrayLength(env, keys) : 0;
    jint buf[MAXP];
    if (n > MAXP) n = MAXP;
    if (n) (*env)->GetIntArrayRegion(env, keys, 0, n, buf);
    for (int i = 0; i < n; i++) w->colors[i] = buf[i];
}

JNI(void, GenerateUnits)(JNIEnv *env, jobject o, jint n) {
    World *w = W();
    if (n < 0) n = 0;
    free(w->p); free(w->pcell); free(w->sid); free(w->sx); free(w->sy);
    w->p = calloc(n + 1, sizeof(Person));
    w->pcell = malloc((n + 1) * sizeof(int)); w->sid = malloc((n + 1) * sizeof(int));
    w->sx = malloc((n + 1) * sizeof(float)); w->sy = malloc((n + 1) * sizeof(float));
    w->n = n;
    memset(w->cnt, 0, sizeof(w->cnt));
    w->nfresh = 0;
    ensure_grid(w);
    for (int i = 0; i < n; i++) {
        Person *p = &w->p[i];
        free_point(w, &p->x, &p->y);
        p->hx = p->tx = p->x; p->hy = p->ty = p->y;
        p->owner = -1;
        p->rot = frand(w) * 360.0f;
        p->timer = 1 + (int)(frand(w) * 240);  /* everyone starts standing, for a while */
    }
}

JNI(jfloatArray, GetUnitsData)(JNIEnv *env, jobject o) {
    World *w = W();
    float *d = outbuf(w, 5 * w->n);
    for (int i = 0; i < w->n; i++) {
        Person *p = &w->p[i];
        d[5 * i] = p->x; d[5 * i + 1] = p->y; d[5 * i + 2] = p->rot;
        d[5 * i + 3] = (float)p->row;
        d[5 * i + 4] = p->owner < 0 ? -1.0f : (float)w->colors[p->owner];
    }
    return to_java(env, d, 5 * w->n);
}

JNI(jfloatArray, GetPlayersData)(JNIEnv *env, jobject o) {
    World *w = W();
    float d[5 * MAXP];
    for (int i = 0; i < w->np; i++) {
        Leader *L = &w->lead[i];
        d[5 * i] = L->x; d[5 * i + 1] = L->y; d[5 * i + 2] = L->rot;
        d[5 * i + 3] = (float)L->state;
        d[5 * i + 4] = (float)w->cnt[i];  /* followers only, the leader is not counted */
    }
    return to_java(env, d, 5 * w->np);
}

JNI(jfloatArray, GetMainPlayerNewUnitsPosition)(JNIEnv *env, jobject o) {
    World *w = W();
    jfloatArray a = to_java(env, w->fresh, 2 * w->nfresh);
    w->nfresh = 0;
    return a;
}
