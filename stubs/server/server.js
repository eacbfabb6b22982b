// Stand-in for the tracking server the app talks to (REST + socket.io MapData feed); not the real service.
//
// Run:  node stubs/server/server.js        (PORT env, default 3000; PORT=0 picks a free port)
// Prints exactly one stdout line once ready: "listening on <port>".
// data.json is read once at start and never written; every change lives in memory for this run.
'use strict';

const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const socketIo = require('socket.io');

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const users = data.users;
const notifications = data.notifications;
const records = data.records;
const socketsByUser = new Map(); // String(UserId) -> Set of socket ids registered via /updatetrackerMobile

// ---------- dates ----------
// Stored dates are UTC "yyyy-MM-dd HH:mm:ss.SSS"; the app's local zone is IST (UTC+5:30).
const IST_OFFSET_MS = (5 * 60 + 30) * 60 * 1000;
const pad = (n, width = 2) => String(n).padStart(width, '0');

function utcString(ms) {
  const d = new Date(ms);
  return `${d.getUTCFullYear()}-${pad(d.getUTCMonth() + 1)}-${pad(d.getUTCDate())} ` +
    `${pad(d.getUTCHours())}:${pad(d.getUTCMinutes())}:${pad(d.getUTCSeconds())}.${pad(d.getUTCMilliseconds(), 3)}`;
}

function localDateAndTime(ms) {
  const d = new Date(ms + IST_OFFSET_MS); // read the UTC fields of a shifted date = IST wall clock
  return {
    date: `${pad(d.getUTCDate())}-${pad(d.getUTCMonth() + 1)}-${d.getUTCFullYear()}`,
    time: `${pad(d.getUTCHours())}:${pad(d.getUTCMinutes())}:${pad(d.getUTCSeconds())}`,
  };
}

function recordMs(record) {
  return Date.parse(record.created_date.replace(' ', 'T') + 'Z');
}

// Parses the app's "yyyy/MM/dd HH:mm" (seconds optional, "-" also accepted) as a wall clock
// `offsetMs` ahead of UTC. Returns epoch ms, or NaN. With `endOfMinute`, a value without
// seconds covers the whole minute, so "23:59" includes 23:59:30.
function parseAppDate(text, offsetMs, endOfMinute) {
  const m = /^(\d{4})[/-](\d{1,2})[/-](\d{1,2})(?:[ T](\d{1,2}):(\d{2})(?::(\d{2}))?)?$/.exec(String(text || '').trim());
  if (!m) return NaN;
  const [, y, mo, d, h = 0, mi = 0, s] = m;
  const ms = Date.UTC(+y, +mo - 1, +d, +h, +mi, s === undefined ? 0 : +s) - offsetMs;
  return endOfMinute && s === undefined ? ms + 59999 : ms;
}

function newObjectId() {
  return Math.floor(Date.now() / 1000).toString(16).padStart(8, '0') + crypto.randomBytes(8).toString('hex');
}

// ---------- lookups ----------
const sameId = (a, b) => a !== undefined && a !== null && String(a) === String(b);
const findUser = (userId) => users.find((u) => sameId(userId, u.UserId));
const byCreatedDate = (a, b) => (a.created_date < b.created_date ? -1 : a.created_date > b.created_date ? 1 : 0);

function findDevice(imei) {
  for (const user of users) {
    const device = user.Device.find((d) => sameId(imei, d.Imei));
    if (device) return { user, device };
  }
  return null;
}

// Records of one device, oldest first, optionally filtered.
function deviceRecords(imei, filter = () => true) {
  return records.filter((r) => sameId(imei, r.Imei) && filter(r)).sort(byCreatedDate);
}

function latestRecord(imei, filter) {
  const list = deviceRecords(imei, filter);
  return list.length ? list[list.length - 1] : null;
}

const hasPosition = (r) => !r.isshort && Number(r.latitute) !== 0 && Number(r.longitude) !== 0;

function userJson(user) {
  return {
    UserId: user.UserId,
    UserName: user.UserName,
    Password: user.Password,
    Email: user.Email,
    Mobile_number: user.Mobile_number,
    IMEI: user.Device.length ? user.Device[0].Imei : '',
    Modifieddate: user.Modifieddate,
    Device: user.Device,
  };
}

// ---------- building a record from a tracker report ----------
function buildRecord(body, device) {
  const prev = latestRecord(device.Imei);              // carries state the packet does not report
  const lastPos = latestRecord(device.Imei, hasPosition);
  const has = (key) => body[key] !== undefined && body[key] !== null;
  const pick = (key, fallback) => (has(key) ? body[key] : prev ? prev[key] : fallback);
  const isshort = body.isshort === true || body.isshort === 'true';
  const keepLastPosition = isshort && lastPos;
  const now = Date.now();
  const stamp = utcString(now);
  const local = localDateAndTime(now);
  return {
    _id: newObjectId(),
    Imei: device.Imei,
    latitute: keepLastPosition ? lastPos.latitute : Number(body.latitute) || 0,
    longitude: keepLastPosition ? lastPos.longitude : Number(body.longitude) || 0,
    latitudeinfo: 'N',
    longitudeinfo: 'E',
    speed: has('speed') ? String(body.speed) : '0',
    Degree: Number(pick('Degree', 0)) || 0,
    ignition: String(pick('ignition', 'A')),
    Ac: String(pick('Ac', '')),
    PWRStat: String(pick('PWRStat', '1')),
    BattPT: String(pick('BattPT', '100')),
    updatedFuel: Math.round(Number(pick('updatedFuel', 0))) || 0,
    Temperature: Number(pick('Temperature', 10000)) || 10000,
    isshort,
    isfuel: prev ? prev.isfuel : false,
    vhicon: String(pick('vhicon', 'cars')),
    created_date: stamp,
    tracker_date: stamp,
    recorddate: stamp,
    date: local.date,
    time: local.time,
    distanceFromBeforeOne: 0,
    markerTypeForDisplayInfowindowdata: 0,
    startTimeForParkinggSaveFromApp: '',
    endTimeForParkinggSaveFromApp: '',
    IsFromSocketData: false,
  };
}

// ---------- REST handlers: body -> [status, answer] ----------
const noData = { success: false, message: 'No data found', MapData: [], FullUrlMapData: [] };
const badDates = [400, { success: false, message: 'Invalid startdate/enddate', MapData: [], FullUrlMapData: [] }];

const handlers = {
  '/login'(body) {
    const user = users.find((u) => u.UserName === body.username && u.Password === body.password);
    if (!user) return [200, { success: false, message: 'Invalid user name or password', data: null }];
    if (body.Token !== undefined) user.Token = body.Token;
    return [200, { success: true, message: 'Login successful', data: userJson(user) }];
  },

  '/updatetrackerMobile'(body) {
    const key = String(body.UserId);
    if (body.SocketId) {
      if (!socketsByUser.has(key)) socketsByUser.set(key, new Set());
      socketsByUser.get(key).add(String(body.SocketId));
    }
    const user = findUser(body.UserId);
    const id = newObjectId();
    return [200, {
      MapData: user && user.Device.length ? latestRecord(user.Device[0].Imei) : null,
      ProgressVal: user ? {
        Login_id: user.UserId,
        Username: user.UserName,
        Email: user.Email,
        Mobile_number: user.Mobile_number,
        Device: user.Device,
      } : null,
      insert: {
        insertedCount: 1,
        insertedIds: [id],
        ops: [{ Login_id: user ? user.UserId : body.UserId, _id: id, created_date: utcString(Date.now()) }],
        result: { n: 1, ok: 1 },
      },
    }];
  },

  '/setfirstmarkermobile'(body) {
    return [200, { MapLocation: latestRecord(body.DeviceId, hasPosition) }];
  },

  // startdate/enddate are IST wall-clock times.
  '/mapsearchmobile'(body) {
    const from = parseAppDate(body.startdate, IST_OFFSET_MS, false);
    const to = parseAppDate(body.enddate, IST_OFFSET_MS, true);
    if (Number.isNaN(from) || Number.isNaN(to)) return badDates;
    const list = deviceRecords(body.DeviceId, (r) => !r.isshort && recordMs(r) >= from && recordMs(r) <= to);
    if (!list.length) return [200, noData];
    return [200, { success: true, message: '', MapData: list, FullUrlMapData: [] }];
  },

  // startdate/enddate are already UTC; shortStartDate/shortEndDate (same bounds in IST) are not needed.
  '/searchReportMobileNew'(body) {
    const from = parseAppDate(body.startdate, 0, false);
    const to = parseAppDate(body.enddate, 0, true);
    if (Number.isNaN(from) || Number.isNaN(to)) return badDates;
    const list = deviceRecords(body.DeviceId, (r) => recordMs(r) >= from && recordMs(r) <= to);
    const statusOnly = list.filter((r) => r.isshort);
    const positioned = list.filter((r) => !r.isshort);
    if (!list.length) return [200, noData];
    return [200, { success: true, message: '', MapData: statusOnly, FullUrlMapData: positioned }];
  },

  '/setmapcontrolmobile'(body) {
    const user = findUser(body.UserId);
    const all = user ? user.Device.map((d) => latestRecord(d.Imei)).filter(Boolean) : [];
    return [200, { AllLastLocation: all }];
  },

  '/getNotification'(body) {
    const list = notifications.filter((n) => sameId(body.UserId, n.Login_id)).sort(byCreatedDate).reverse();
    return [200, { notification: list }];
  },

  '/changePassword'(body) {
    const user = findUser(body.UserId);
    if (!user) return [200, { success: false, message: 'User not found' }];
    if (user.Password !== body.oldpassword) return [200, { success: false, message: 'Old password is incorrect' }];
    user.Password = String(body.newpassword);
    return [200, { success: true, message: 'Password changed successfully' }];
  },

  '/setEngineStatus'(body) {
    const found = findDevice(body.Imei);
    if (!found) return [200, { success: false, message: 'Device not found' }];
    found.device.IgnitionStatus = body.engineStatus;
    return [200, { success: true, message: 'Engine status updated' }];
  },

  // The tracker's own report: store the completed record and push it to the owner's sockets.
  '/location'(body) {
    const found = findDevice(body.Imei);
    if (!found) return [404, { success: false, message: 'Device not found' }];
    const positionMissing = body.latitute === undefined || body.longitude === undefined ||
      Number.isNaN(Number(body.latitute)) || Number.isNaN(Number(body.longitude));
    if (positionMissing && body.isshort !== true && body.isshort !== 'true') {
      return [400, { success: false, message: 'latitute and longitude are required' }];
    }
    const record = buildRecord(body, found.device);
    records.push(record);
    for (const socketId of socketsByUser.get(String(found.user.UserId)) || []) {
      io.to(socketId).emit('MapData', record);
    }
    return [200, { success: true, data: record }];
  },
};

// ---------- http + socket.io ----------
function send(res, status, answer) {
  const text = JSON.stringify(answer);
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(text) });
  res.end(text);
}

const server = http.createServer((req, res) => {
  const pathname = req.url.split('?')[0];
  const handler = Object.prototype.hasOwnProperty.call(handlers, pathname) ? handlers[pathname] : null;
  if (!handler) return send(res, 404, { success: false, message: 'Not found' });
  if (req.method !== 'POST') return send(res, 405, { success: false, message: 'Method not allowed' });
  const chunks = [];
  req.on('data', (chunk) => chunks.push(chunk));
  req.on('end', () => {
    let body;
    try {
      const text = Buffer.concat(chunks).toString('utf8').trim();
      body = text ? JSON.parse(text) : {};
    } catch (e) {
      return send(res, 400, { success: false, message: 'Invalid JSON' });
    }
    if (!body || typeof body !== 'object' || Array.isArray(body)) {
      return send(res, 400, { success: false, message: 'Invalid JSON' });
    }
    try {
      const [status, answer] = handler(body);
      send(res, status, answer);
    } catch (e) {
      console.error(e);
      send(res, 500, { success: false, message: 'Server error' });
    }
  });
});

// socket.io 2.x (engine.io 3) speaks the EIO=3 protocol of the 1.x-era Java client natively.
// For the root namespace the client's id equals socket.id; each socket sits in a room named by its id.
const io = socketIo(server, { serveClient: false });
io.on('connection', (socket) => {
  socket.on('disconnect', () => {
    for (const ids of socketsByUser.values()) ids.delete(socket.id);
  });
});

const port = process.env.PORT === undefined || process.env.PORT === '' ? 3000 : Number(process.env.PORT);
server.listen(port, '127.0.0.1', () => {
  console.log(`listening on ${server.address().port}`);
});
